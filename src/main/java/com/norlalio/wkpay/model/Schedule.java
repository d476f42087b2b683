/*
 * Mutable holder for one process string, an int sate and a time string, with a getter and setter
 * for each. No values are checked, and sate reads 0 until set.
 */
package com.norlalio.wkpay.model;

public class Schedule {
    private String process;
    private int sate;
    private String time;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public int getSate() {
        return sate;
    }

    public void setSate(int sate) {
        this.sate = sate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
