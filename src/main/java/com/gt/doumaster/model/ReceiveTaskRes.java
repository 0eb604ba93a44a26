/*
 * Record of a task the user has taken, with the task itself nested inside; toTaskRes merges the
 * two.
 */
package com.gt.doumaster.model;

/**
 * 接到的任务：用户接单记录，任务本身在 tikTokTask 中
 */
public class ReceiveTaskRes {
    private int id;
    private int userId;
    private int taskId;
    private int status;
    private String receiptTime;
    private int timeDifference;
    private String auditImg;
    private TaskRes tikTokTask;

    /**
     * Returns the nested task object itself, changed in place, or a new TaskRes when none is
     * nested. In both cases taskId, receipt time and time difference are first copied onto it.
     */
    public TaskRes toTaskRes() {
        TaskRes taskRes = tikTokTask == null ? new TaskRes() : tikTokTask;
        taskRes.setTaskId(taskId);
        taskRes.setReceiptTime(receiptTime);
        taskRes.setTimeDifference(timeDifference);
        return taskRes;
    }
}
