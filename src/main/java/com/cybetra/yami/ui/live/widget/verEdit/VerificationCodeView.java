/*
 * Contract for the code-entry widget: setters for the cell count, the spacing and the underline
 * height, plus a listener told about each edit and about a full code.
 */
package com.cybetra.yami.ui.live.widget.verEdit;

public interface VerificationCodeView {

    interface OnVerificationCodeChangedListener {
        //有字符输入改变时调用
        void onCodeChanged(CharSequence codeChanged, int start, int before, int count);

        //输入字符完全时调用
        void onCodeComplete(CharSequence codeComplete);
    }

    /**
     * Empty bodies let a listener override only the callback it needs.
     */
    abstract class VerificationCodeChangedAdapter implements OnVerificationCodeChangedListener {
        @Override
        public void onCodeChanged(CharSequence codeChanged, int start, int before, int count) {
        }

        @Override
        public void onCodeComplete(CharSequence codeComplete) {
        }
    }


    //设置字符的个数
    void setFigures(int figures);

    //设置字符（框）之间的间隔
    void setVerCodeMargin(int margin);

    //设置字符（框）底部下划线的高度
    void setBottomLineHeight(int height);

    //设置验证码改变监听
    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

}
