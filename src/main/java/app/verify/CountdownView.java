package app.verify;

import com.zalvodex.mobile.mvp.view.MvpView;

/**
 * Description : 用于实现倒计时
 */
public interface CountdownView extends MvpView {
    /**
     * 展示更改后的text
     * @param time
     */
    void showCountdownText(String time);

    /**
     * 开始运行倒计时
     */
    void startCountdown();

    /**
     * 关闭倒计时
     */
    void endCountdown();

    /**
     * 重置运行倒计时
     */
    void resetCountdown();
}
