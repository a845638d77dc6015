package com.dorrivik.mchat.widget_.password;

/**
 * Events of PasswordView.
 */
public interface OnPasswordInputFinish {
    /**
     * All six digits have been entered.
     */
    void inputFinish();

    /**
     * The close button was pressed.
     */
    void outfo();

    /**
     * "忘记密码？" was pressed.
     */
    void forgetPwd();

    /**
     * The keypad's "完成" key was pressed.
     */
    void doFinish();

    /**
     * The keypad's delete key removed a digit.
     */
    void doDelete();
}
