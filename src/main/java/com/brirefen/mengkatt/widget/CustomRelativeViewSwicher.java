/*
 * A RelativeLayout whose children are shown and hidden by index. The animated methods
 * (setDisplayedChild, animationHiddenAllChildView, hiddenCurrentChildView, showCurrentChildView)
 * pass each child to one shared AnimationController with a 300 ms duration and no delay. The
 * remaining methods set VISIBLE or GONE directly. Each call works on the live child list, and most
 * index arguments past the last child return early or are skipped.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.anim.AnimationController;

/**
 * 完全继承RelativeLayout，绑定动画，通过对子view的动画来实现显示隐藏动画。
 *
 */
public class CustomRelativeViewSwicher extends RelativeLayout {

    /**
     * One controller is shared by all animated calls, and the duration and delay fields are read
     * at each call.
     */
    AnimationController animationController = new AnimationController();
    long durationMillis = 300;
    long delayMillis = 0;

    public CustomRelativeViewSwicher(Context context) {
        super(context);
    }

    public CustomRelativeViewSwicher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeViewSwicher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示指定的view
     **/
    public void setDisplayedChild(int child) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }

        if (getChildCount() == 0 || getChildCount() - 1 < child) {
            return;
        }

        // Every visible child slides out first, the target included, so only the target can end up
        // sliding in.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                animationController.bottomSlideOut(view, durationMillis, delayMillis);
            }
        }

        // Only a GONE target slides in; a target that was already visible gets another slide-out
        // call.
        if (getChildAt(child) != null && getChildAt(child).getVisibility() == View.GONE) {
            animationController.bottomSlideIn(getChildAt(child), durationMillis, delayMillis);
        } else {
            animationController.bottomSlideOut(getChildAt(child), durationMillis, delayMillis);
        }
    }

    /**
     * 显示的所有的View隐藏
     */
    public void animationHiddenAllChildView() {
        // This is the animated counterpart of hiddenAllChildView: only VISIBLE children slide out,
        // and the container's own visibility is left unchanged.
        if (getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {

            if (getChildAt(i) == null) {
                continue;
            }
            //隐藏所有显示的
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                animationController.bottomSlideOut(getChildAt(i), durationMillis, delayMillis);
            }
        }
    }

    /**
     * 显示指定的View隐藏所有的。
     *
     * @param showChild
     */
    public void setNoAnimationShowView(int showChild) {
        // showChild is used without a range check, so it must be a valid index. Other visible
        // children go GONE first; then the container and showChild are made VISIBLE, all without
        // animation.
        if (getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (i != showChild && getChildAt(i).getVisibility() == VISIBLE) {
                getChildAt(i).setVisibility(GONE);
            }
        }

        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }

        getChildAt(showChild).setVisibility(VISIBLE);
    }

    /**
     * Visible children are set GONE without animation; with isContainSelf true the container is
     * hidden too.
     */
    public void hiddenAllChildView(boolean isContainSelf) {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {

                if (getChildAt(i) == null) {
                    continue;
                }
                //隐藏所有显示的
                if (getChildAt(i).getVisibility() == View.VISIBLE) {
                    getChildAt(i).setVisibility(View.GONE);
                }

            }
        }

        if (isContainSelf) {
            setVisibility(View.GONE);
        }
    }

    /**
     * An index above the last child returns early; otherwise the child slides out whatever its
     * current visibility.
     */
    public void hiddenCurrentChildView(int child) {
        if (getChildCount() - 1 < child) {
            return;
        }
        if (getChildAt(child) != null) {
            animationController.bottomSlideOut(getChildAt(child), durationMillis, delayMillis);
        }

    }

    /**
     * An index above the last child returns early; otherwise the child slides in whatever its
     * current visibility.
     */
    public void showCurrentChildView(int child) {
        if (getChildCount() - 1 < child) {
            return;
        }
        if (getChildAt(child) != null) {
            animationController.bottomSlideIn(getChildAt(child), durationMillis, delayMillis);
        }

    }


    /**
     * The length check compares counts, not indices. An index past the end makes getChildAt return
     * null and is skipped: with 3 children, {0, 7} hides only child 0.
     */
    public void appointHiddenShowView(int showChild, int[] hiddenChilds) {
        //显示指定的view
        if (getChildCount() - 1 >= showChild && getChildAt(showChild).getVisibility() == View.GONE) {
            getChildAt(showChild).setVisibility(View.VISIBLE);
        }

        //隐藏指定的view
        if (hiddenChilds.length > 0 && getChildCount() >= hiddenChilds.length) {
            for (int i = 0; i < hiddenChilds.length; i++) {
                View view = getChildAt(hiddenChilds[i]);

                if (view == null) {
                    continue;
                }

                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Listed indices are made VISIBLE (unknown ones are skipped as null), then hiddenChild is set
     * GONE if it is in range.
     */
    public void appointHiddenShowView(int[] showChilds, int hiddenChild) {
        //显示指定的view
        if (showChilds.length > 0 && getChildCount() >= showChilds.length) {
            for (int i = 0; i < showChilds.length; i++) {
                View view = getChildAt(showChilds[i]);

                if (view == null) {
                    continue;
                }

                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }

            }
        }

        //隐藏指定的view
        if (getChildCount() - 1 >= hiddenChild && getChildAt(hiddenChild) != null) {
            if (getChildAt(hiddenChild).getVisibility() == View.VISIBLE) {
                getChildAt(hiddenChild).setVisibility(View.GONE);
            }

        }

    }

    /**
     * 显示所有的childview
     */
    public void showAllChildView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != null && getChildAt(i).getVisibility() == View.GONE) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

}
