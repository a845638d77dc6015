/*
 * Holds a member activity summary: grab count, membership flag, remaining and total counts, a list
 * of grab records, and counts and coin amounts for two levels named yjl and mjl. It implements
 * Serializable and exposes every field through pass-through getters and setters. Nothing checks
 * that leftNum stays within totalNum.
 */
package com.dorrivik.mchat.been_;

import java.io.Serializable;
import java.util.List;

public class MemberActivity implements Serializable {

    /**
     * grabNum : 0
     * grabRecord : ["grabRecord"]
     * inAct : 1
     * leftNum : 1
     * totalNum : 1
     */

    private int grabNum;
    private int inAct;
    private int leftNum;
    private int totalNum;
    /**
     * Stays null until setGrabRecord is called. The reference is stored and returned as is, so
     * edits to a returned list change this object's record list.
     */
    private List<String> grabRecord;


    private int yjlNum;     //	一级领取数量
    private double yjl;        //	一级领取金币
    private double mjl;        //	二级领取金币
    private int mjlNum;     //二级领取数量


    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setGrabNum(int grabNum) {
        this.grabNum = grabNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setInAct(int inAct) {
        this.inAct = inAct;
    }

    public void setGrabRecord(List<String> grabRecord) {
        this.grabRecord = grabRecord;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public int getGrabNum() {
        return grabNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getInAct() {
        return inAct;
    }

    public List<String> getGrabRecord() {
        return grabRecord;
    }

    public int getYjlNum() {
        return yjlNum;
    }

    public void setYjlNum(int yjlNum) {
        this.yjlNum = yjlNum;
    }

    public double getYjl() {
        return yjl;
    }

    public void setYjl(double yjl) {
        this.yjl = yjl;
    }

    public double getMjl() {
        return mjl;
    }

    public void setMjl(double mjl) {
        this.mjl = mjl;
    }

    public int getMjlNum() {
        return mjlNum;
    }

    public void setMjlNum(int mjlNum) {
        this.mjlNum = mjlNum;
    }
}
