package com.gt.photopicker;

/**
 * 选择模式：单选 / 多选
 */
public enum SelectModel {
    /**
     * Passed through an Intent as a Serializable extra by PhotoPickerIntent.
     */
    SINGLE, MULTI
}
