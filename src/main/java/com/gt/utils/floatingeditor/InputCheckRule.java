/*
 * Inclusive length bounds that FloatEditorActivity checks on submit, serializable so they can
 * travel as an intent extra; 6..6 means exactly six characters.
 */
package com.gt.utils.floatingeditor;

import java.io.Serializable;

/**
 * 输入长度规则：[minLength, maxLength]
 */
public class InputCheckRule implements Serializable {

    private static final long serialVersionUID = 1L;

    public final int minLength;
    public final int maxLength;

    public InputCheckRule(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }
}
