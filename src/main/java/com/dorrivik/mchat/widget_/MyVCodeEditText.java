/*
 * Edit text that keeps the cursor pinned to the end of its content and consumes a touch-down
 * arriving within 500 ms of the previous one, passing all other touches to the normal handling.
 */
package com.dorrivik.mchat.widget_;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyVCodeEditText extends AppCompatEditText {
    public MyVCodeEditText(Context context) {
        super(context);
    }

    public MyVCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart,selEnd);
        // Every selection change, including a tap inside the text, moves the cursor to the end, so
        // typing and deleting always happen at the end.
        setSelection(getText().length());
    }


    //1/2秒内的重复按下不处理
    private long lastTime=0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result=false;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                //当下的时间
                long currentTime=System.currentTimeMillis();
                //如果时间间隔小于1/2秒则消费事件
                if(currentTime-lastTime<500){
                    //不交给父类处理
                    result=true;
                    // The consumed press still resets the window: downs at 1000, 1300 and 1700 ms
                    // are all consumed, because each is under 500 ms after the one before.
                    lastTime=currentTime;
                    break;
                }
                lastTime=currentTime;
            // A passing touch-down falls through here after recording its time; moves, ups and
            // other actions always go to the superclass.
            default:
                //交给父类处理
                result=super.onTouchEvent(event);
                break;
        }
        return result;
    }
}
