/*
 * Shows a filterable list of courses for the current city and opens a course's details when a row
 * is tapped. onCreateView keeps the context, the tab bar and the list; onActivityCreated and
 * onResume each load the unfiltered list through initData. onResume also clears every filter
 * field, rebuilds the four tab panels, and attaches their listeners, in that order. Area,
 * category, sort and screen choices are stored in fields. doSearch then reads those fields, plus
 * the date labels and the keyword box, and posts them as one request whose result replaces the
 * list and its adapter.
 */
package com.miladex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.adapter.FindCourseAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.FindCourseListBean;
import com.miladex.config.UrlConfig;
import com.miladex.screen.ExpandTabView;
import com.miladex.screen.ViewLeft;
import com.miladex.screen.ViewMiddle;
import com.miladex.screen.ViewRight;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.view.DateTimePickDialogUtil;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//课程筛选界面
@SuppressLint("ValidFragment")
public class FindCourseFragment extends Fragment {
	private Context context;
	/**
	 * Null means no choice was made. area and bigcate are only stored by their listeners, so they
	 * reach the server only when a street or small category pick later triggers doSearch.
	 */
	private String area, bigcate, smallcate, street;// 附近区域 ，课程分类
	private ListView collectCourseList;
	private FindCourseAdapter findCourseAdapter;
	/**
	 * The list behind the current adapter. The row click handler indexes it by position, so it has
	 * to stay the same list the adapter displays.
	 */
	private List<FindCourseListBean.FindCourseItem> data;
	private boolean CONVERSION = false;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * Sort choice sent as "order": 0, 1 or 2 for the three sort labels. It is always sent, and 0
	 * is the starting value.
	 */
	private int sortFlag = 0;
	/**
	 * 1, 2 or 3 for the three screen buttons. -1 means none is chosen, and then no "select"
	 * parameter is sent.
	 */
	private int newest_choose_cut_Flag = -1;
	private Drawable drawable;
	/**
	 * 1-based index into the price ranges; -1 means no range was picked.
	 */
	private int price = -1;
	/**
	 * schoolName comes from the school dialog. startTime and overTime are worked out from the date
	 * labels each time doSearch runs.
	 */
	private String kc, schoolName, startTime, overTime, initTime;

	// 初始化筛选顶部选择控件
	private ArrayList<String> mTextArray = new ArrayList<String>();
	/**
	 * Created again on every resume by initView, so listeners must be attached to the new
	 * instances after each rebuild.
	 */
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight, viewRight2;
	private TextView tvChooseStartCourseTime, tvChooseEndCourseTime;// 选择开课时间
	private EditText edt_screenCourseName;
	// 筛选布局
	private ExpandTabView expandTabView;
	// 排序
	private View viewSort, viewScreen;
	/**
	 * Root of the inflated layout, kept so onCreateView can return it.
	 */
	private View view;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context is taken here and used by every later request, dialog and inflation, so the
		// other methods depend on onCreateView having run first.
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_find_course_listview, null);
		expandTabView = (ExpandTabView) view.findViewById(R.id.etvCourseScreen);
		collectCourseList = (ListView) view.findViewById(R.id.lvOrderList);
		return view;
	}

	private void screen() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Starts the first unfiltered load before the click listener is attached. The listener
		// only reads data when a row is tapped, which happens after the adapter has been set.
		initData();
		collectCourseList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 跳转到课程详情页
						Intent intent = new Intent(getActivity(),
								FindCourseDetailsActivity.class);
						// Passes the tapped course's kc_id as "courseId". arg2 is the row
						// position, and it matches the index in data because the adapter was built
						// from that same list.
						intent.putExtra("courseId", data.get(arg2).kc_id);
						startActivity(intent);
					}
				});
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Loads the unfiltered course list for the city. Unlike doSearch it shows no progress dialog
	 * and sends only city and token.
	 */
	private void initData() {
		// 通过网络访问接口
		RequestParams params = new RequestParams();
		String city;
		// Uses the current city when one is set and falls back to the default city otherwise.
		// doSearch and the school request use the same rule.
		if (!TextUtils.isEmpty(QDCourseApplication.getCityCurrent())) {
			city = QDCourseApplication.getCityCurrent();
		} else {
			city = QDCourseApplication.getCityDefault();
		}
		params.put("city", city);
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getFindCourseList(),
				FindCourseListBean.class, params, new RequestJsonListener<FindCourseListBean>() {
					@Override
					public void requestSuccess(FindCourseListBean result) {
						Log.e("BeanResult", result.success + "");
						if (result.success) {
							// A successful reply with no data leaves any list already on screen
							// unchanged and only shows a toast.
							if (result.data != null) {
								data = result.data;
								findCourseAdapter = new FindCourseAdapter(
										getActivity(), data);
								collectCourseList.setAdapter(findCourseAdapter);
							} else {
								Toast.makeText(context, "暂无商品信息！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Common.showMessage(context, "请求参数有误！");
						}
					}

					@Override
					public void requestError(VolleyError e) {
						Common.showMessage(context, "请求失败！");
					}
				});
	}

	/**
	 * Builds fresh area and category panels. It has to run before initVaule, which adds them to
	 * the tab bar.
	 */
	private void initView() {
		viewLeft = new ViewLeft(context);
		viewMiddle = new ViewMiddle(context);
	}

	/**
	 * Registers the four panels and their titles as two parallel lists, so title i belongs to view
	 * i: 0 area, 1 category, 2 sort, 3 screen.
	 */
	private void initVaule() {
		mViewArray.clear();
		// Inflates new sort and screen panels so that viewSort and viewScreen are set before they
		// are added at indexes 2 and 3.
		initDiyScreenView();
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewSort);
		mViewArray.add(viewScreen);

		mTextArray.clear();
		mTextArray.add("附近");
		mTextArray.add("分类");
		mTextArray.add("排序");
		mTextArray.add("筛选");
		// Clears the tab bar before setValue, because this runs on every resume and the old tabs
		// would otherwise stay.
		expandTabView.removeAllViews();
		expandTabView.removeAllViewsInLayout(); // 先清空
		expandTabView.setValue(mTextArray, mViewArray);
	}

	/**
	 * Only the final pick in each panel starts a search. The area and big category callbacks just
	 * record a value that goes out with the next search.
	 */
	private void initListener() {
		viewLeft.setOnAreaSelectListener(new ViewLeft.OnAreaSelectListener() {
			@Override
			public void getAreaValue(String areaString) {
				area = areaString;
			}
		});

		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
			public void getValue(String showText) {
				street = showText;
				// Closes the panel and renames the first tab to the chosen street before doSearch
				// sends the new filter.
				onRefresh(viewLeft, showText);
				doSearch();
			}
		});

		viewMiddle.setOnBigcateSelectListener(new ViewMiddle.OnBigcateSelectListener() {
			@Override
			public void getBigcateValue(String bigcateString) {
				bigcate = bigcateString;
			}
		});

		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			public void getValue(String showText) {
				smallcate = showText;
				// The same flow as the street pick, using tab index 1.
				onRefresh(viewMiddle, showText);
				doSearch();
			}
		});
	}

	/**
	 * Closes whichever panel is open, then writes the chosen text into that view's tab title. The
	 * title is only set when the view is registered and the text has changed.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Matches by reference, not equals(), so only the exact panel instances in mViewArray are
	 * found. A view that is not registered gives -1, and onRefresh then leaves the titles alone.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	private void initDiyScreenView() {
		viewSort = LayoutInflater.from(context).inflate(
				R.layout.diy_find_screen_sort, null);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
		// once here to the drawable's minimum size. The same check mark is then moved between the
		// three sort labels.
		drawable = context.getResources().getDrawable(R.drawable.gy_check);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		final TextView tvSort, tvRecently, tvGoodCmt, tvSortSure;
		tvSort = (TextView) viewSort.findViewById(R.id.tvSort);
		tvRecently = (TextView) viewSort.findViewById(R.id.tvRecently);
		tvGoodCmt = (TextView) viewSort.findViewById(R.id.tvGoodCmt);
		tvSortSure = (TextView) viewSort.findViewById(R.id.tvSortSure);
		tvSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each sort label moves the check mark to itself and clears it from the other two.
				// The guard skips the redraw when that label is already selected. No request is
				// sent until the confirm label is tapped.
				if (sortFlag != 0) {
					tvSort.setCompoundDrawables(null, null, drawable, null);
					tvRecently.setCompoundDrawables(null, null, null, null);
					tvGoodCmt.setCompoundDrawables(null, null, null, null);
					sortFlag = 0;
				}
			}
		});
		tvRecently.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sortFlag != 1) {
					tvSort.setCompoundDrawables(null, null, null, null);
					tvRecently
							.setCompoundDrawables(null, null, drawable, null);
					tvGoodCmt.setCompoundDrawables(null, null, null, null);
					sortFlag = 1;
				}
			}
		});
		tvGoodCmt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sortFlag != 2) {
					tvSort.setCompoundDrawables(null, null, null, null);
					tvRecently.setCompoundDrawables(null, null, null, null);
					tvGoodCmt.setCompoundDrawables(null, null, drawable, null);
					sortFlag = 2;
				}
			}
		});
		// Confirms the sort: it searches with every current filter, not only the sort, and then
		// closes the panel.
		tvSortSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSearch();
				expandTabView.onPressBack();
			}
		});

		viewScreen = LayoutInflater.from(context).inflate(
				R.layout.diy_find_screen_choose, null);
		final TextView tvNewest, tvChoose, tvCut;

		tvNewest = (TextView) viewScreen.findViewById(R.id.tvNewest);
		tvChoose = (TextView) viewScreen.findViewById(R.id.tvChoose);
		tvCut = (TextView) viewScreen.findViewById(R.id.tvCut);
		LinearLayout llChooseSchool, llChooseCourseTime, llChoosePrice;
		llChooseSchool = (LinearLayout) viewScreen
				.findViewById(R.id.llChooseSchool);
		final TextView tvChooseSchool;
		tvChooseSchool = (TextView) viewScreen
				.findViewById(R.id.tvChooseSchool);

		llChooseCourseTime = (LinearLayout) viewScreen
				.findViewById(R.id.llChooseCourseTime);
		tvChooseStartCourseTime = (TextView) viewScreen
				.findViewById(R.id.tvChooseStartCourseTime);
		tvChooseEndCourseTime = (TextView) viewScreen
				.findViewById(R.id.tvChooseEndCourseTime);
		edt_screenCourseName = (EditText) viewScreen
				.findViewById(R.id.edt_screenCourseName);

		llChoosePrice = (LinearLayout) viewScreen
				.findViewById(R.id.llChoosePrice);
		final TextView tvChoosePrice;
		tvChoosePrice = (TextView) viewScreen.findViewById(R.id.tvChoosePrice);

		TextView tvScreenSure;
		tvScreenSure = (TextView) viewScreen.findViewById(R.id.tvScreenSure);
		// The three screen buttons act as one exclusive group. The chosen button gets the select
		// background with white text, and the other two get the unselect background with black
		// text. Once a button is chosen, only the reset in onResume can bring the flag back to -1.
		tvNewest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newest_choose_cut_Flag != 1) {
					tvNewest.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.find_screen_circle_select));
					tvNewest.setTextColor(context.getResources().getColor(
							R.color.white));
					tvChoose.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.find_screen_circle_unselect));
					tvChoose.setTextColor(context.getResources().getColor(
							R.color.black));
					tvCut.setBackgroundDrawable(context.getResources()
							.getDrawable(
									R.drawable.find_screen_circle_unselect));
					tvCut.setTextColor(context.getResources().getColor(
							R.color.black));
					newest_choose_cut_Flag = 1;
				}
			}
		});
		tvChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newest_choose_cut_Flag != 2) {
					tvNewest.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.find_screen_circle_unselect));
					tvNewest.setTextColor(context.getResources().getColor(
							R.color.black));
					tvChoose.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.find_screen_circle_select));
					tvChoose.setTextColor(context.getResources().getColor(
							R.color.white));
					tvCut.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.find_screen_circle_unselect));
					tvCut.setTextColor(context.getResources().getColor(
							R.color.black));
					newest_choose_cut_Flag = 2;
				}
			}
		});
		tvCut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newest_choose_cut_Flag != 3) {
					tvNewest.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.find_screen_circle_unselect));
					tvNewest.setTextColor(context.getResources().getColor(
							R.color.black));
					tvChoose.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.find_screen_circle_unselect));
					tvChoose.setTextColor(context.getResources().getColor(
							R.color.black));
					tvCut.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.find_screen_circle_select));
					tvCut.setTextColor(context.getResources().getColor(
							R.color.white));
					newest_choose_cut_Flag = 3;
				}
			}
		});
		llChooseSchool.setOnClickListener(new View.OnClickListener() {
			// Kept on the listener so the dialog's item callback can map the tapped index back to
			// a school name after the request finishes.
			private String schoolDatas[];

			@Override
			public void onClick(View v) {
				// A progress dialog covers the school list request. It is dismissed first in both
				// the success and the error callback.
				CustomProgress.show(context, null, true, null);

				RequestParams params = new RequestParams();
				params.put("token", UrlConfig.getCEncryKeyStr());
				params.put("city", TextUtils.isEmpty(QDCourseApplication.getCityCurrent()) ? QDCourseApplication.getCityDefault() : QDCourseApplication.getCityCurrent());
				IRequest.post(context, UrlConfig.getFindScreenChooseSchool(),params, new RequestListener() {
					@Override
					public void requestSuccess(String json) {
						CustomProgress.dismiss(context);
						System.out.println("parse json " + json);
						try {
							JSONObject jo = new JSONObject(json);
							boolean success = jo.getBoolean("success");
							if (success) {
								String cityData = jo.getString("data");
								System.out.println("parse cityData " + cityData);
								// The server sends the schools as one comma-separated string. An
								// empty string still splits into one empty entry, so index 0
								// exists.
								schoolDatas = cityData.split(",");
								System.out.println("parse schoolDatas "
										+ schoolDatas[0]);
								View chooseSchoolTitle = LayoutInflater.from(
										context)
										.inflate(
												R.layout.dialog_find_screen_school_title_view,
												null);
								new AlertDialog.Builder(context)
										.setCustomTitle(chooseSchoolTitle)
										.setItems(schoolDatas,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Only records the school and shows it on the label.
														// The search runs later, when the screen panel is
														// confirmed.
														schoolName = schoolDatas[which];
														tvChooseSchool
																.setText(schoolName);
													}
												}).create().show();
							} else {
								// When success is false, only msg -1 produces a message. Other
								// codes pass without a message. A missing or non-integer msg
								// throws JSONException, which the catch below handles.
								if (jo.getInt("msg") == -1) {
									Common.showMessage(context, "token错误！");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						CustomProgress.dismiss(context);
						Common.showMessage(context, "请求失败！");
					}
					
				});
			}
		});
		llChooseCourseTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						getActivity(), initTime);
				// Gives the picker both date labels to fill in. doSearch reads these labels back
				// to get the begin and end times.
				dateTimePicKDialog.dateTimePicKDialog(tvChooseStartCourseTime,
						tvChooseEndCourseTime);
			}
		});
		llChoosePrice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String[] priceData = { "0元-500元", "501元-1000元",
						"1001元-2000元", "2001元-3000元", "3001元-4000元",
						"4001元-5000元", "5001元以上" };
				View chooseSchoolTitle = LayoutInflater.from(context).inflate(
						R.layout.dialog_find_screen_price_title_view, null);
				new AlertDialog.Builder(context)
						.setCustomTitle(chooseSchoolTitle)
						.setItems(priceData,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Example: tapping the first range, index 0, stores price
										// 1; the last range, index 6, stores 7.
										price = which + 1;// 从1开始不是0
										tvChoosePrice
												.setText(priceData[which]);
									}
								}).create().show();
			}
		});

		// Confirms the screen panel. It sends every stored filter, including the keyword typed in
		// edt_screenCourseName, and then closes the panel.
		tvScreenSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSearch();
				expandTabView.onPressBack();
			}
		});
	}

	/**
	 * expandTabView is only set in onCreateView, so the host can call this earlier without
	 * failing.
	 */
	public void hideWindow() {
		if (expandTabView != null) {
			expandTabView.onPressBack();
		}
	}

	// 判断筛选选框的状态
	public boolean getWindowState() {
		// Reports false when the view has not been created yet.
		return expandTabView!=null?expandTabView.getState():false;
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("course onResume");
		// Every resume rebuilds the tab views, re-inflates both filter panels and reloads the
		// unfiltered list, so the filter values go back to their defaults with the panel widgets.
		area = street = bigcate = smallcate = schoolName = null;
		sortFlag = 0;
		// Sets both the screen choice and the price back to -1 in one assignment, so neither is
		// sent until the user picks again.
		newest_choose_cut_Flag = price = -1;
		initView();
		initVaule();
		initListener();
		initData();
		
	}

	/**
	 * Builds the filtered request from the fields and the screen panel widgets. Because it reads
	 * tvChooseStartCourseTime and edt_screenCourseName directly, it needs initDiyScreenView to
	 * have run first.
	 */
	public void doSearch() {
		System.out.println("--------------");
		System.out.println("area\t" + area);
		System.out.println("street\t" + street);
		System.out.println("bigcate\t" + bigcate);
		System.out.println("smallcate\t" + smallcate);
		System.out.println("sortFlag\t" + sortFlag);
		System.out.println("newest_choose_cut_Flag\t"
				+ newest_choose_cut_Flag);
		System.out.println("schoolName\t" + schoolName);
		System.out.println("price\t" + price);
		System.out.println("开课时间筛选" + tvChooseStartCourseTime.getText());
		System.out.println("结课时间筛选" + tvChooseEndCourseTime.getText());

		// A label still showing 0000.00.00 counts as no date, so startTime becomes null and
		// kc_begintime is left out below.
		if (tvChooseStartCourseTime.getText().toString()
				.equals("0000.00.00")) {
			startTime = null;
			System.out.println("startTime\t" + startTime);
		} else {
			startTime = tvChooseStartCourseTime.getText().toString();
		}

		// The end date follows the same rule, using kc_overtime.
		if (tvChooseEndCourseTime.getText().toString()
				.equals("0000.00.00")) {
			overTime = null;
			System.out.println("overTime\t" + overTime);
		} else {
			overTime = tvChooseEndCourseTime.getText().toString();
		}

		System.out.println("startTime\t" + startTime);
		System.out.println("overTime\t" + overTime);
		System.out.println("kc\t" + kc);

		// 通过网络访问接口
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(QDCourseApplication.getCityCurrent())) {
			params.put("city", QDCourseApplication.getCityCurrent());
			System.out.println("城市       ?city=" + QDCourseApplication.getCityCurrent());
		} else {
			params.put("city", QDCourseApplication.getCityDefault());
		}
		// Each optional filter is sent only when it is set and is not its panel's catch-all entry:
		// "全城" for area, "全区" for street, "不限" for both category levels.
		if (!TextUtils.isEmpty(area) && !area.equals("全城")) {
			params.put("zone", area);
			System.out.println("区域       &zone=" + area);
		}
		if (!TextUtils.isEmpty(street) && !street.equals("全区")) {
			params.put("row", street);
			System.out.println("街道       &row=" + street);
		}
		if (!TextUtils.isEmpty(bigcate) && !bigcate.equals("不限")) {
			params.put("bigcate", bigcate);
			System.out.println("课程一级       &bigcate=" + bigcate);
		}
		if (!TextUtils.isEmpty(smallcate) && !smallcate.equals("不限")) {
			params.put("smallcate", smallcate);
			System.out.println("课程二级       &smallcate=" + smallcate);
		}
		// 这里有默认值
		params.put("order", String.valueOf(sortFlag));
		System.out.println("排序       &order=" + String.valueOf(sortFlag));
		if (newest_choose_cut_Flag != -1) {
			params.put("select", String.valueOf(newest_choose_cut_Flag));
			System.out.println("最新精选优惠       &select="
					+ String.valueOf(newest_choose_cut_Flag));
		}
		if (!TextUtils.isEmpty(schoolName)) {
			params.put("school", schoolName);
			System.out.println("学校名       &school=" + schoolName);
		}
		if (!TextUtils.isEmpty(startTime)) {
			params.put("kc_begintime", startTime);
			System.out.println("开课时间" + "       &kc_begintime=" + startTime);
		}
		if (!TextUtils.isEmpty(overTime)) {
			params.put("kc_overtime", overTime);
			System.out.println("结课时间" + "       &kc_overtime=" + overTime);
		}
		// Example: the "1001元-2000元" range was index 2, so price is sent as "3".
		if (price != -1) {
			params.put("price", String.valueOf(price));
			System.out.println("价格区间       &price=" + price);
		}
		// The keyword is read from the box at search time rather than from a field, so any text
		// typed so far is included.
		if (!TextUtils.isEmpty(edt_screenCourseName.getText().toString())) {
			params.put("kc", edt_screenCourseName.getText().toString());
			System.out.println("课程关键字       &kc="
					+ edt_screenCourseName.getText().toString());
		}
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getFindCourseSort(),
				FindCourseListBean.class, params, new RequestJsonListener<FindCourseListBean>() {
					@Override
					public void requestSuccess(FindCourseListBean result) {
						CustomProgress.dismiss(context);
						Log.e("BeanResult", result.success + "");
						if (result.success) {
							if (result.data != null) {
								System.out.println("课程筛选结果数量         "
										+ result.data.size());
								System.out.println("result.data != null  " + "不为空");
								// Clears the old list before the reference is replaced. That list
								// belongs to the adapter that the new one replaces just below.
								if (data != null) {
									data.clear();// 清空数据
								}
								data = result.data;// 刷新数据！
								System.out.println("课程筛选结果数量2         "
										+ data.size());
								findCourseAdapter = new FindCourseAdapter(
										getActivity(), data);
								collectCourseList.setAdapter(findCourseAdapter);
							} else {
								System.out.println("result.data == null" + "   为空");
								Toast.makeText(context, "没有符合条件的课程！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// An unsuccessful reply empties the list on screen and tells the
							// adapter, while a successful reply with null data leaves the old
							// results showing. Both show the same toast.
							if (data != null && findCourseAdapter != null) {
								data.clear();
								findCourseAdapter.notifyDataSetChanged();
							}
							// 没有符合条件的数据
							Toast.makeText(context, "没有符合条件的课程！",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						// The progress dialog is dismissed here too, so a failed request does not
						// leave the screen blocked.
						CustomProgress.dismiss(context);
						Common.showMessage(context, "请求失败！");
					}
				});

	}
}
