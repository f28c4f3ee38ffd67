/*
 * Loading-indicator and toast operations that a presenter can ask its view to perform.
 */
package vip.sinmore.donglichuxing.base;

public interface IBaseView<P extends IBasePresent> {

    void hideLoading();
    void showLoading(boolean cancelable, int strResId);
    void showLoading(boolean cancelable, String loadingMsg);
    void showToast(String msg);
    void showToast(int strResId);
}
