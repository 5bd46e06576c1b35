package com.brirefen.mengkatt.interfaces;

/**
 * Implemented by views that can turn to a new screen orientation, with or without animation.
 */
public interface IRotatable {
    /**
     * 调整屏幕朝向
     * 
     * @param orientation 要调成的屏幕朝向
     * @param animation 是否执行动画效果
     */
    abstract void setOrientation(int orientation, boolean animation);
}
