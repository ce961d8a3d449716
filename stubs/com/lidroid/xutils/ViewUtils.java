// Stand-in for xUtils 2's com.lidroid.xutils.ViewUtils (view injection module): sets @ViewInject
// fields and binds @OnClick, @OnItemClick and @OnRadioGroupCheckedChange methods by reflection.
// Unlike xUtils it also handles members declared in the handler's app superclasses.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {
	private static final String TAG = "ViewUtils";

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View root) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.")
				&& !c.getName().startsWith("java."); c = c.getSuperclass()) {
			// Superclasses go first, so if a superclass and a subclass bind the same view id, the
			// subclass's listener is set last and replaces the other. The walk stops at android.
			// and java. classes, so their members are never scanned.
			classes.add(0, c);
		}
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.value());
				if (view == null) {
					Log.e(TAG, "no view for field " + field);
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (Exception e) {
					Log.e(TAG, "cannot set field " + field, e);
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				OnClick click = method.getAnnotation(OnClick.class);
				OnItemClick itemClick = method.getAnnotation(OnItemClick.class);
				OnRadioGroupCheckedChange checked = method.getAnnotation(OnRadioGroupCheckedChange.class);
				int[] ids = click != null ? click.value() : itemClick != null ? itemClick.value()
						: checked != null ? checked.value() : new int[0];
				for (int id : ids) {
					View view = root.findViewById(id);
					if (view == null) {
						Log.e(TAG, "no view for method " + method);
						continue;
					}
					method.setAccessible(true);
					Listener listener = new Listener(handler, method);
					if (click != null) {
						view.setOnClickListener(listener);
					} else if (itemClick != null && view instanceof AdapterView) {
						((AdapterView<?>) view).setOnItemClickListener(listener);
					} else if (checked != null && view instanceof RadioGroup) {
						((RadioGroup) view).setOnCheckedChangeListener(listener);
					} else {
						Log.e(TAG, "view " + view + " does not fit method " + method);
					}
				}
			}
		}
	}

	private static class Listener implements View.OnClickListener, AdapterView.OnItemClickListener,
			RadioGroup.OnCheckedChangeListener {
		private final Object handler;
		private final Method method;

		Listener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			call(v);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			call(parent, view, position, id);
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			call(group, checkedId);
		}

		private void call(Object... args) {
			try {
				method.invoke(handler, args);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
