// Stand-in for xUtils 2's com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange: ViewUtils.inject binds the
// method as the RadioGroup.OnCheckedChangeListener of the views with these ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnRadioGroupCheckedChange {
	int[] value();
}
