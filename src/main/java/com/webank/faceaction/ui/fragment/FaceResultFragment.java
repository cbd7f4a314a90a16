/*
 * Shows the outcome of a face verification from the fragment arguments, with a success layout or a
 * failure layout whose reason text is split from faceMsg. The complete, exit and back actions each
 * mark the SDK verification finished, pass codes, message, sign and scores to the SDK's result
 * listener, then finish the activity. Retry increments the SDK retry count and swaps in the record
 * fragment. One shared flag lets only the first of these actions run.
 */
package com.webank.faceaction.ui.fragment;

import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.faceaction.R;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.tools.Utils2;
import com.webank.faceaction.ui.FaceVerifyActivity;
import com.webank.normal.tools.WLogger;

public class FaceResultFragment extends BaseFragment {
    private ImageView successIcon, failIcon;
    private TextView tipText;
    private LinearLayout reasonLayout;
    private TextView reasonText;
    private TextView reasonText2;
    private TextView reasonText3;
    private WbCloudFaceVerifySdk sdk;
    private TextView completeButton;
    private TextView retryButton;
    private TextView exitButton;
    private String liveRate;
    private String similarity;
    private String faceCode;
    private String faceMsg;
    private String sign;
    private String isRetry;
    private int errorCode;
    private boolean verifySuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = WbCloudFaceVerifySdk.getInstance();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            verifySuccess = bundle.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
            errorCode = bundle.getInt("errorCode");
            faceCode = bundle.getString("faceCode");
            faceMsg = bundle.getString("faceMsg");
            sign = bundle.getString("sign");
            isRetry = bundle.getString("isRetry");
            liveRate = bundle.getString("liveRate");
            similarity = bundle.getString("similiraty");
        }
    }

    private void initViews() {
        successIcon = findView(R.id.mid_verify_result_sucess);
        failIcon = findView(R.id.mid_verify_result_fail);
        tipText = findView(R.id.mid_tip_type);
        reasonLayout = findView(R.id.mid_reasonLl);
        reasonText = findView(R.id.mid_reason);
        reasonText2 = findView(R.id.mid_reason2);
        reasonText3 = findView(R.id.mid_reason3);
        completeButton = findClickableView(R.id.mid_complete_button);
        retryButton = findClickableView(R.id.mid_retry_button);
        exitButton = findClickableView(R.id.mid_exit_button);
        if (verifySuccess) {
            showSuccess();
        } else {
            showFailure();
        }
    }

    private void showSuccess() {
        tipText.setText(R.string.wbcf_verify_success);
        successIcon.setVisibility(View.VISIBLE);
        reasonLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
    }

    /**
     * An isRetry of "0" hides retry and restyles exit as the main button. Otherwise retry appears
     * only while the SDK retry count is below 3, so a count of 2 shows it and a count of 3 hides
     * it.
     */
    private void showFailure() {
        tipText.setText(R.string.wbcf_verify_failed);
        failIcon.setVisibility(View.VISIBLE);
        if (isRetry.equals("0")) {
            retryButton.setVisibility(View.GONE);
            exitButton.setText(R.string.wbcf_quit_verify);
            exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
            exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        } else if (sdk.getRetryCount() < 3) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            retryButton.setVisibility(View.GONE);
        }
        exitButton.setVisibility(View.VISIBLE);
        // A faceCode of "-200" replaces any message with the generic request-failure text.
        if (faceCode != null && faceCode.equals("-200")) {
            WLogger.d("FaceResultFragment", "请求返回非200");
            reasonText.setText(getResources().getString(R.string.wbcf_request_fail));
            reasonText2.setVisibility(View.GONE);
            reasonText3.setVisibility(View.GONE);
        } else {
            if (faceMsg != null) {
                // faceMsg may carry up to three reasons separated by ';'
                if (faceMsg.contains(";")) {
                    // Splits at the first semicolon: "a;b" fills the first two reason views and
                    // hides the third.
                    int i = faceMsg.indexOf(";");
                    String reason1 = faceMsg.substring(0, i);
                    String temp = faceMsg.substring(i + 1);
                    WLogger.d("FaceResultFragment", "i=" + i + " ;reason1=" + reason1 + " ;temp=" + temp);
                    if (temp.contains(";")) {
                        int j = temp.indexOf(";");
                        String reason2 = temp.substring(0, j);
                        temp = temp.substring(j + 1);
                        WLogger.d("FaceResultFragment", "i=" + j + " ;reason2=" + reason2 + " ;temp=" + temp);
                        // Any further semicolons are removed, so "a;b;c;d" yields a, b and "cd".
                        String reason3 = temp.replaceAll(";", "");
                        WLogger.d("FaceResultFragment", "i=" + j + " ;reason3=" + reason3);
                        reasonText.setText(reason1);
                        reasonText2.setText(reason2);
                        reasonText3.setText(reason3);
                    } else {
                        WLogger.d("FaceResultFragment", "no more msg! reason2=" + temp);
                        reasonText.setText(reason1);
                        reasonText2.setText(temp);
                        reasonText3.setVisibility(View.GONE);
                    }
                } else {
                    reasonText.setText(faceMsg);
                    reasonText2.setVisibility(View.GONE);
                    reasonText3.setVisibility(View.GONE);
                }
            } else {
                WLogger.d("FaceResultFragment", "faseMsg is null！");
                reasonText.setText(getResources().getString(R.string.wbcf_error_msg));
                reasonText2.setVisibility(View.GONE);
                reasonText3.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Shared by the back key and all three buttons so that only the first action reports, retries
     * or finishes. Nothing shown resets it, so the fragment handles at most one such action.
     */
    private boolean clicked = false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume and replaces any earlier key listener on the root view.
        registerBackKey();
    }

    private void registerBackKey() {
        // The root view has to be focusable and focused to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so one press acts once; returning true
                // consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && !clicked) {
                    clicked = true;
                    // On success the listener gets both scores but no user image, unlike the
                    // complete button. Here the listener is notified before the activity check,
                    // while the failure branch checks the activity first.
                    if (verifySuccess) {
                        sdk.setIsFinishedVerify(true);
                        if (sdk.getFaceVerifyResultForSecureListener() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("liveRate", liveRate);
                            bundle.putString("similiraty", similarity);
                            sdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg, sign, bundle);

                        }
                        if (getActivity() == null) return true;
                    } else {
                        if (getActivity() == null) return true;
                        sdk.setIsFinishedVerify(true);
                        if (sdk.getFaceVerifyResultForSecureListener() != null) {
                            Bundle bundle = new Bundle();
                            // liveRate and similarity are passed along only when errorCode is
                            // 10000.
                            if (errorCode == 10000) {
                                bundle.putString("liveRate", liveRate);
                                bundle.putString("similiraty", similarity);
                            }
                            sdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg, sign, bundle);
                        }
                    }
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void initContent() {
        addContentView(R.layout.wbcfmid_verify_result_layout);
        hideTitleBar();
        initViews();
    }

    /**
     * Complete and exit report the result to the SDK listener and fall through to finish the
     * activity. Retry swaps in the record fragment and returns, and any other id returns with no
     * effect.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        int id = v.getId();
        if (id == R.id.mid_complete_button) {
            if (clicked) return;
            else clicked = true;
            // The captured picture goes back as Base64. If reading or encoding fails, userImage
            // stays null and is still put into the result.
            String imgFile = sdk.getPicPath();
            String userImage = null;
            try {
                userImage = Base64.encodeToString(Utils2.readFileBytes(imgFile), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();

                WLogger.e("FaceResultFragment", "返回base64 string exception：" + e.getMessage());
            }
            // Marks verification finished before notifying, whether or not a listener is set.
            sdk.setIsFinishedVerify(true);
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                Bundle resultData = new Bundle();
                resultData.putString("liveRate", liveRate);
                resultData.putString("similiraty", similarity);
                resultData.putString("userImg", userImage);
                sdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg, sign, resultData);
            }
            if (getActivity() == null) return;
        } else if (id == R.id.mid_retry_button) {
            if (!clicked) {

                clicked = true;
                // Increments the SDK retry count and opens the record page with isTryAgain set;
                // the activity stays open.
                sdk.addRetryCount();
                bundle.putBoolean("isTryAgain", true);
                ((FaceVerifyActivity) getActivity()).replaceFragment(FaceVerifyActivity.PageType.FaceRecordFragment, bundle);
            }
            return;
        } else if (id == R.id.mid_exit_button) {
            if (clicked) return;
            clicked = true;
            // Unlike complete, exit checks for the activity before marking the SDK finished or
            // notifying the listener.
            if(getActivity()==null)return;
            sdk.setIsFinishedVerify(true);
            Bundle resultData = new Bundle();
            if (errorCode == 10000) {
                resultData.putString("liveRate", liveRate);
                resultData.putString("similiraty", similarity);
            }
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg, sign, resultData);
            }
        } else {
            return;
        }
        // Reached only by the complete and exit branches.
        getActivity().finish();

    }

}
