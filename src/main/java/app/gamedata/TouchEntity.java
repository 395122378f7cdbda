/*
 * Serializable data holder for one touch point: a pointer id, its x and y coordinates and an
 * integer action code, reachable both as public fields and through plain getters and setters.
 */
package app.gamedata;

import java.io.Serializable;

public class TouchEntity implements Serializable {
    //按压id
    public int pointerId;
    //x轴坐标
    public float xValue;
    //y轴坐标
    public float yValue;
    //事件类型
    public int action;


    @Override
    public String toString() {
        // Prints all four fields in declaration order, e.g. pointerId=0, xValue=1.5, yValue=2.0,
        // action=1 gives TouchEntity{pointerId=0, xValue=1.5, yValue=2.0, action=1}.
        return "TouchEntity{" + "pointerId=" + pointerId + ", xValue=" + xValue + ", yValue=" + yValue + ", action=" + action + '}';
    }

    public int getAction() {
        return action;
    }

    public int getPointerId() {
        return pointerId;
    }

    public float getXValue() {
        return xValue;
    }

    public float getYValue() {
        return yValue;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setPointerId(int pointerId) {
        this.pointerId = pointerId;
    }

    public void setXValue(float xValue) {
        this.xValue = xValue;
    }

    public void setYValue(float yValue) {
        this.yValue = yValue;
    }
}
