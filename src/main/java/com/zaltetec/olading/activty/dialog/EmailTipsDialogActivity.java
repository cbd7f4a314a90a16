/*
 * Shows a one-button notice that something was sent to an email address. start() puts the address
 * in the launching intent under "email", onCreate reads it back into the tip text, and the confirm
 * button only closes the screen.
 */
package com.zaltetec.olading.activty.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltetec.olading.R;

public class EmailTipsDialogActivity extends AppCompatActivity {

    @BindView(R.id.tv_email_tip)
    TextView mTvEmailTip;

    public static void start(Context context, String email) {
        Intent intent = new Intent(context, EmailTipsDialogActivity.class);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_tips);
        ButterKnife.bind(this);

        // If the activity is launched without start(), the extra is null and String.format prints
        // the text "null" in place of the address.
        String email = getIntent().getStringExtra("email");
        mTvEmailTip.setText(String.format("已发送至邮箱：%s，请注意查收", email));
    }

    @OnClick(com.zaltetec.tieqi.R.id.confirm)
    public void onViewClicked() {
        finish();
    }
}
