/*
 * One topic-area entry: a background id and a label title.
 */
package com.ralrorex.ear.model.bean.help;

/**
 * 出题专区的一项
 */
public class SubjectBean {
    public int bgId;
    public String labelTitle;
}
