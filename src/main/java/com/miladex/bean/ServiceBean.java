/*
 * Serializable holder of a success flag, a list of QuestionItem question-answer records and a cate
 * String array. QuestionItem is Serializable too and has its own serialVersionUID, so changing
 * either id breaks reading back instances written under the old value.
 */
package com.miladex.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceBean implements Serializable {
	private static final long serialVersionUID = -3507834375457998827L;

	public boolean success;
	public List<QuestionItem> data;
	public String[] cate;

	public class QuestionItem implements Serializable {
		private static final long serialVersionUID = 3050700944073324173L;

		public String qa_question;
		public String qa_answer;
		public String qa_id;
	}
}
