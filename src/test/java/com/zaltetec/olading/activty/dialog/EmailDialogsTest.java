package com.zaltetec.olading.activty.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.R;
import com.zaltetec.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending a file to an e-mail address, then the tip that it was sent. */
@RunWith(RobolectricTestRunner.class)
public class EmailDialogsTest {

    @Test
    public void fileIsMailedAndTheTipShowsTheAddress() {
        AppTesting.signIn("13800000001");
        Store store = AppTesting.server().store;
        int userId = store.userByPhone("13800000001").id;
        int taxId = store.taxContracts.values().stream().filter(t -> t.userId == userId).findFirst().get().id;
        InputEmailDialogActivity.Companion.start(AppTesting.host(), taxId, "PROTOCOL_FILE");
        InputEmailDialogActivity input = Robolectric.buildActivity(InputEmailDialogActivity.class,
                AppTesting.nextStarted()).setup().get();

        AppTesting.click(input.findViewById(R.id.btn_commit));
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.ed_email)).setText("me@example.com");
        AppTesting.click(input.findViewById(R.id.btn_commit));

        Intent next = AppTesting.nextStarted();
        assertEquals(EmailTipsDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(input.isFinishing());
        String[] mail = store.outbox.get(store.outbox.size() - 1);
        assertEquals("me@example.com", mail[0]);

        EmailTipsDialogActivity tips = Robolectric.buildActivity(EmailTipsDialogActivity.class, next).setup().get();
        assertTrue(AppTesting.texts(tips).contains("已发送至邮箱：me@example.com，请注意查收"));
        AppTesting.click(tips.findViewById(com.zaltetec.tieqi.R.id.confirm));
        assertTrue(tips.isFinishing());
    }
}
