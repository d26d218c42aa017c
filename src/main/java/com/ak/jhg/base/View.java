/*
 * UI callbacks a presenter reaches through getView: toast text, login prompt, and showing or
 * dismissing progress.
 */
package com.ak.jhg.base;

public interface View {
    void showToast(String data);

    void needLogin();

    void showProgress();

    void dissMissProgress();

}
