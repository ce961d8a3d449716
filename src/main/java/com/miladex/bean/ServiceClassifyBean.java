/*
 * Has the same item fields as ServiceBean's QuestionItem, but is not Serializable and has no cate
 * array.
 */
package com.miladex.bean;

import java.util.List;

public class ServiceClassifyBean {

	public boolean success;
	public List<ClassifyItem> data;

	public class ClassifyItem {
		public String qa_question;
		public String qa_answer;
		public String qa_id;
	}
}
