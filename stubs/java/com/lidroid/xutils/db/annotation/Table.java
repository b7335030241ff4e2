// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): the DB annotation
// com.lidroid.xutils.db.annotation.Table, with the members the app uses.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the SQLite table that rows of the annotated entity class are stored in.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
