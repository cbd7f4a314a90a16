package com.zaltetec.olading.tieqi;

import static com.zaltetec.olading.tieqi.TieqiTesting.clickRow;
import static com.zaltetec.olading.tieqi.TieqiTesting.clickText;
import static com.zaltetec.olading.tieqi.TieqiTesting.open;
import static com.zaltetec.olading.tieqi.TieqiTesting.rows;
import static com.zaltetec.olading.tieqi.TieqiTesting.openNext;
import static com.zaltetec.olading.tieqi.TieqiTesting.store;
import static com.zaltetec.olading.tieqi.TieqiTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.activty.dialog.VerificationSignPwdDialogActivity;
import com.zaltetec.olading.tieqi.activity.TieqiMaiinActivity;
import com.zaltetec.olading.tieqi.activity.file.FileGeneralActivity;
import com.zaltetec.olading.tieqi.activity.file.FileProcessActivity;
import com.zaltetec.olading.tieqi.activity.file.FileSignActivity;
import com.zaltetec.olading.tieqi.activity.file.TieqiAllFileActivity;
import com.zaltetec.olading.tieqi.activity.signin.AddPersonnelActivity;
import com.zaltetec.olading.tieqi.activity.signin.ImproveFileContentActivity;
import com.zaltetec.olading.tieqi.activity.signin.ImproveFileInfoActivity;
import com.zaltetec.olading.tieqi.activity.signin.SelectPersonnelActivity;
import com.zaltetec.olading.tieqi.activity.signin.SelectTemplateActivity;
import com.zaltetec.olading.tieqi.adapter.FileListAdapter;
import com.zaltetec.olading.tieqi.adapter.ImproveFileContentAdapter;
import com.zaltetec.olading.tieqi.adapter.MyPagerFAdapter;
import com.zaltetec.olading.tieqi.bean.ContractDetailBean;
import com.zaltetec.olading.tieqi.bean.MainContractListBean;
import com.zaltetec.olading.tieqi.bean.TemplateBean;
import com.zaltetec.olading.tieqi.fragment.MainFileListFragment;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.stubserver.Store;
import com.zaltetec.tieqi.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The electronic contract screens against the stand-in backend: the counts, the lists, starting a
 * contract from a template, and signing, auditing and refusing one.
 */
@RunWith(RobolectricTestRunner.class)
public class TieqiContractTest {

    @Test
    public void mainScreenShowsTheCountsForTheRole() {
        Store.User zhang = TieqiTesting.signIn(TieqiTesting.ZHANG);
        TieqiTesting.contractWaitingFor(zhang, zhang, "AUDIT");
        MainContractListBean.DataReportsBean counts = ApiManager.getApiManager().getApiService()
                .getMainContractList().blockingFirst().getData().getDataReports();

        TieqiMaiinActivity main = open(TieqiMaiinActivity.class, new Intent(AppTesting.app(), TieqiMaiinActivity.class));
        TextView right = main.findViewById(R.id.tv_pending_right_num);
        waitFor(() -> right.getText().toString().equals(String.valueOf(counts.getWaitAuditCounts())));
        assertEquals(String.valueOf(counts.getWaitSignCounts()), ((TextView) main.findViewById(R.id.tv_pending_left_num)).getText().toString());
        // a director sees the audit count and may start contracts
        assertEquals("待审核", ((TextView) main.findViewById(R.id.tv_pending_right_text)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_sign_in).getVisibility());

        main.findViewById(R.id.ll_pending_right).performClick();
        assertEquals(2, AppTesting.nextStarted().getIntExtra(TieqiAllFileActivity.EXTRA_TAB_INDEX, -1));
    }

    @Test
    public void fileListPagesAndRefreshes() {
        Store.User zhang = store().userByPhone(TieqiTesting.ZHANG);
        Store.User lisi = TieqiTesting.signIn(TieqiTesting.LISI);
        for (int i = 0; i < 21; i++) {
            TieqiTesting.contractWaitingFor(zhang, lisi, "SIGN");
        }
        TieqiAllFileActivity files = open(TieqiAllFileActivity.class,
                new Intent(AppTesting.app(), TieqiAllFileActivity.class).putExtra(TieqiAllFileActivity.EXTRA_TAB_INDEX, 1));
        RecyclerView[] shown = new RecyclerView[1];
        waitFor(() -> (shown[0] = currentList(files)) != null && rows(shown[0]) >= 20);
        assertEquals(20, rows(shown[0]));

        // the end of the first page asks for the next one
        shown[0].scrollToPosition(20);
        long waiting = store().contracts.values().stream().filter(k -> k.status.equals("SIGN_ING")
                && k.steps.get(0).userIds.contains(lisi.id) && k.steps.get(0).handled.isEmpty()).count();
        waitFor(() -> rows(shown[0]) >= Math.min(waiting, 40));

        // a refresh broadcast reloads the first page, newest first
        Store.Contract newest = TieqiTesting.contractWaitingFor(zhang, lisi, "SIGN");
        files.sendBroadcast(new Intent("com.zaltetec.tieqi_REFRESH_CONTRACT_LIST"));
        waitFor(() -> ((FileListAdapter) shown[0].getAdapter()).getData().get(0).getContractName().equals(newest.name));
    }

    @Test
    public void leavingWhileARequestIsPendingDropsItsReply() {
        TieqiTesting.signIn(TieqiTesting.ZHANG);
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // the main screen asks for its counts as it is made, and is closed before they come
            Robolectric.buildActivity(TieqiMaiinActivity.class, new Intent(AppTesting.app(), TieqiMaiinActivity.class)).create().destroy();
            // a list asks for its first page as its view is made, and the view goes before it comes
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MainFileListFragment list = MainFileListFragment.newInstance("");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
            AppTesting.runUntil(() -> !errors.isEmpty(), Duration.ofMillis(100), 2000);
            assertEquals(Collections.emptyList(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The list's next page fails (its login has expired); after a new login the footer's retry asks again. */
    private static void failNextPageThenRetry(RecyclerView list, String phone) {
        int footer = rows(list);
        SPUtil.put(AppTesting.app(), "TOKEN", "no-longer-valid");
        list.scrollToPosition(footer);
        waitFor(() -> list.findViewHolderForAdapterPosition(footer) != null
                && "加载失败，点击重试".contentEquals(((TextView) list.findViewHolderForAdapterPosition(footer).itemView).getText()));
        AppTesting.nextStarted(); // the login screen the expired login opened
        TieqiTesting.signIn(phone);
        list.findViewHolderForAdapterPosition(footer).itemView.performClick();
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        Store.User zhang = TieqiTesting.signIn(TieqiTesting.ZHANG);
        for (int i = 0; i < 25; i++) {
            Store.Template t = new Store.Template();
            t.id = store().nextId();
            t.enterprise = 1;
            t.name = "规章" + t.id;
            t.type = "RULE_SYSTEM";
            store().templates.put(t.id, t);
            Store.User u = store().newUser(String.format("137000%05d", i));
            u.name = "员工" + u.id;
            u.roles.put(1, "CONTRACT_EMPLOYEE");
        }

        // templates: a term typed but not searched for leaves the pages of the shown search
        long templates = store().templates.values().stream().filter(t -> t.enterprise == 1).count();
        SelectTemplateActivity select = open(SelectTemplateActivity.class, new Intent(AppTesting.app(), SelectTemplateActivity.class));
        RecyclerView templateList = select.findViewById(R.id.recyclerView);
        waitFor(() -> rows(templateList) == 20);
        ((EditText) select.findViewById(R.id.ed_search)).setText("在职");
        failNextPageThenRetry(templateList, TieqiTesting.ZHANG);
        waitFor(() -> rows(templateList) == Math.min(templates, 40));

        // people to sign
        long staff = store().users.values().stream().filter(u -> u.roles.containsKey(1)).count();
        SelectPersonnelActivity.Companion.start(AppTesting.host(), 1, "SIGN", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), true, false);
        RecyclerView personnel = openNext(SelectPersonnelActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> rows(personnel) == 20);
        failNextPageThenRetry(personnel, TieqiTesting.ZHANG);
        waitFor(() -> rows(personnel) == Math.min(staff, 40));

        // contracts waiting for the user, newest first
        Store.User lisi = TieqiTesting.signIn(TieqiTesting.LISI);
        for (int i = 0; i < 25; i++) {
            TieqiTesting.contractWaitingFor(zhang, lisi, "SIGN");
        }
        List<String> waiting = store().contracts.values().stream().filter(k -> k.status.equals("SIGN_ING")
                        && k.steps.get(0).userIds.contains(lisi.id) && k.steps.get(0).handled.isEmpty())
                .sorted(Comparator.comparingInt((Store.Contract k) -> k.id).reversed()).map(k -> k.name).collect(Collectors.toList());
        TieqiAllFileActivity files = open(TieqiAllFileActivity.class,
                new Intent(AppTesting.app(), TieqiAllFileActivity.class).putExtra(TieqiAllFileActivity.EXTRA_TAB_INDEX, 1));
        RecyclerView[] shown = new RecyclerView[1];
        waitFor(() -> (shown[0] = currentList(files)) != null && rows(shown[0]) == 20);
        failNextPageThenRetry(shown[0], TieqiTesting.LISI);
        waitFor(() -> rows(shown[0]) > 20);
        assertEquals(waiting.get(20), ((FileListAdapter) shown[0].getAdapter()).getData().get(20).getContractName());
    }

    /** Scrolls the list down to its last row; the rows from the given one on are then shown in views of rows above. */
    private static List<View> scrolledToTheEnd(RecyclerView list, int from) {
        int last = list.getAdapter().getItemCount() - 1;
        waitFor(() -> {
            list.scrollBy(0, 50);
            return list.findViewHolderForAdapterPosition(last) != null && !list.canScrollVertically(1);
        });
        List<View> rows = new ArrayList<>();
        for (int i = from; i <= last; i++) {
            if (list.findViewHolderForAdapterPosition(i) != null) {
                rows.add(list.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        return rows;
    }

    @Test
    public void recycledRowsShowTheirOwnStep() {
        // process: the first ten steps are handled, with a date and a filled dot
        ContractDetailBean k = new ContractDetailBean();
        k.setContractName("流程");
        k.setContractType("PROVE");
        k.setContractModelStatus("SIGN_ING");
        k.setHandleInfo("");
        ArrayList<ContractDetailBean.StepLogsBean> logs = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            ContractDetailBean.StepLogsBean log = new ContractDetailBean.StepLogsBean();
            log.setOperate("SIGN");
            log.setUserName("人员" + i);
            log.setHandleTime(i < 10 ? "2026-01-05 10:00:00" : "");
            logs.add(log);
        }
        k.setStepLogs(logs);
        FileProcessActivity process = open(FileProcessActivity.class, new Intent(AppTesting.app(), FileProcessActivity.class).putExtra("bean", k));
        for (View row : scrolledToTheEnd(process.findViewById(R.id.recycler_view), 10)) {
            assertEquals("", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
            assertNull(((ImageView) row.findViewById(R.id.iv_dot)).getDrawable());
        }

        // content: the first ten items take a value of each of two signers, so they have no input
        TemplateBean.StepModelsBean.FlowStepBean.SignBean signers = new TemplateBean.StepModelsBean.FlowStepBean.SignBean();
        signers.setStepId(2);
        signers.setStepName("员工签署");
        signers.setOperate("SIGN");
        signers.setUserName(new ArrayList<>(Arrays.asList("李四", "王五")));
        TemplateBean.StepModelsBean.FlowStepBean flow = new TemplateBean.StepModelsBean.FlowStepBean();
        flow.setSign(new ArrayList<>(Collections.singletonList(signers)));
        List<TemplateBean.ControlListBean> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            TemplateBean.ControlListBean item = new TemplateBean.ControlListBean();
            item.setName("项目" + i);
            item.setOperate(i < 10 ? "SIGN" : "");
            item.setReferenceField(i < 10 ? "name" : "");
            item.setStepId(i < 10 ? 2 : 0);
            item.setValue("");
            items.add(item);
        }
        Activity host = AppTesting.host();
        RecyclerView content = new RecyclerView(host);
        content.setLayoutManager(new LinearLayoutManager(host));
        content.setAdapter(new ImproveFileContentAdapter(R.layout.item_improve_file_content_layout, items, flow));
        host.setContentView(content);
        waitFor(() -> content.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, content.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ed_value).getVisibility());
        for (View row : scrolledToTheEnd(content, 10)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.ed_value).getVisibility());
        }
    }

    @Test
    public void pagerShowsTheFragmentsPutInPlaceOfOthers() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        MyPagerFAdapter adapter = new MyPagerFAdapter(host.getSupportFragmentManager());
        adapter.addFragment(new Fragment(), "旧");
        pager.setAdapter(adapter);
        waitFor(() -> adapter.getItem(0).isAdded());

        adapter.remove();
        Fragment fresh = new Fragment();
        adapter.addFragment(fresh, "新");
        adapter.notifyDataSetChanged();
        waitFor(fresh::isAdded);
    }

    /** The contract's screen as a list row opens it. */
    private static FileGeneralActivity detail(Store.Contract k) {
        return open(FileGeneralActivity.class, new Intent(AppTesting.app(), FileGeneralActivity.class)
                .putExtra("contractId", k.id).putExtra("customerType", "LOGIN_USER"));
    }

    private static RecyclerView currentList(TieqiAllFileActivity files) {
        androidx.viewpager.widget.ViewPager pager = files.findViewById(R.id.view_pager);
        androidx.fragment.app.Fragment fragment = files.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint() && f.getView() != null).findFirst().orElse(null);
        return fragment == null || pager.getCurrentItem() != 1 ? null : fragment.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void startsAContractFromATemplate() throws Exception {
        Store.User zhang = TieqiTesting.signIn(TieqiTesting.ZHANG);
        SelectTemplateActivity templates = open(SelectTemplateActivity.class, new Intent(AppTesting.app(), SelectTemplateActivity.class));
        EditText search = templates.findViewById(R.id.ed_search);
        RecyclerView templateList = templates.findViewById(R.id.recyclerView);
        waitFor(() -> rows(templateList) >= 2);
        search.setText("在职");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(templateList) == 1);
        clickRow(templateList, 0);

        // file info: the name comes from the template; the seal step needs its person
        ImproveFileInfoActivity info = openNext(ImproveFileInfoActivity.class);
        EditText name = info.findViewById(R.id.ed_file_name);
        waitFor(() -> name.getText().toString().equals("在职证明"));
        name.setText("在职证明-张三");
        info.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择签署人员", ShadowToast.getTextOfLatestToast());
        RecyclerView steps = info.findViewById(R.id.sign_recycler);
        clickRow(steps, 0);
        Intent pick = AppTesting.nextStarted();
        SelectPersonnelActivity people = open(SelectPersonnelActivity.class, pick);
        RecyclerView personnel = people.findViewById(R.id.recyclerView);
        waitFor(() -> rows(personnel) == 1); // sealing: the director only
        clickRow(personnel, 0);
        assertTrue(people.isFinishing());
        shadowOf(info).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        waitFor(() -> "张三".contentEquals(((TextView) steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText()));

        // content: the fill-in item left blank, which the confirm dialog offers to start with
        info.findViewById(R.id.btn_next).performClick();
        ImproveFileContentActivity content = openNext(ImproveFileContentActivity.class);
        RecyclerView items = content.findViewById(R.id.recyclerView);
        waitFor(() -> items.findViewHolderForAdapterPosition(0) != null);
        content.findViewById(R.id.btn_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您有信息项未录入，确定发起签约吗？", ((TextView) confirm.findViewById(R.id.tv_subS1)).getText().toString());
        confirm.findViewById(R.id.btn_commit).performClick();

        // back to the one main screen, which clears the template, info and content screens above it
        Intent back = AppTesting.nextStarted();
        assertEquals(TieqiMaiinActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                AppTesting.app().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        Store.Contract made = store().contracts.values().stream().filter(k -> k.name.equals("在职证明-张三")).findFirst().get();
        assertEquals(zhang.id, (int) made.steps.get(0).userIds.get(0));
        assertEquals("SIGN_ING", made.status);
    }

    @Test
    public void signsWithTheChosenSignature() {
        Store.User zhang = store().userByPhone(TieqiTesting.ZHANG);
        zhang.signPwd = "246810";
        TieqiTesting.signIn(TieqiTesting.ZHANG);
        TieqiTesting.signature(zhang, true);
        Store.Signature chosen = TieqiTesting.signature(zhang, false);
        Store.Contract k = TieqiTesting.contractWaitingFor(zhang, zhang, "SEAL");

        FileGeneralActivity general = detail(k);
        waitFor(() -> general.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE);
        assertEquals("签署", ((TextView) general.findViewById(R.id.btn_right)).getText().toString());
        general.findViewById(R.id.btn_right).performClick();

        FileSignActivity sign = openNext(FileSignActivity.class);
        RecyclerView signatures = sign.findViewById(R.id.sign_recycler_view);
        int count = (int) store().signatures.stream().filter(s -> s.userId == zhang.id).count();
        waitFor(() -> rows(signatures) == count);
        clickRow(signatures, count - 1);
        clickText(sign.getWindow().getDecorView(), "提交");

        VerificationSignPwdDialogActivity password = openNext(VerificationSignPwdDialogActivity.class);
        ((EditText) password.findViewById(R.id.grid_password_view)).setText("246810");
        password.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> k.status.equals("COMPLETE"));
        assertEquals(chosen.imageId, k.signImages.get(0));
    }

    @Test
    public void refusesAnAuditWithAReason() {
        Store.User zhang = store().userByPhone(TieqiTesting.ZHANG);
        zhang.signPwd = "246810";
        TieqiTesting.signIn(TieqiTesting.ZHANG);
        Store.Contract k = TieqiTesting.contractWaitingFor(zhang, zhang, "AUDIT");

        FileGeneralActivity general = detail(k);
        waitFor(() -> general.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE);
        general.findViewById(R.id.btn_left).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.ed_input)).setText("  岗位不符 ");
        reason.findViewById(R.id.btn_commit).performClick();

        VerificationSignPwdDialogActivity password = openNext(VerificationSignPwdDialogActivity.class);
        ((EditText) password.findViewById(R.id.grid_password_view)).setText("246810");
        password.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> k.status.equals("CANCEL"));
        assertEquals("岗位不符", k.handleInfo);
    }

    @Test
    public void processListsTheSteps() {
        Store.User zhang = store().userByPhone(TieqiTesting.ZHANG);
        Store.User lisi = TieqiTesting.signIn(TieqiTesting.LISI);
        Store.Contract k = TieqiTesting.contractWaitingFor(zhang, lisi, "SIGN");
        k.handleInfo = "请尽快签署";

        FileGeneralActivity general = detail(k);
        waitFor(() -> TieqiTesting.find(general.getWindow().getDecorView(), "详情") != null);
        clickText(general.getWindow().getDecorView(), "详情");

        FileProcessActivity process = openNext(FileProcessActivity.class);
        assertEquals(k.name, ((TextView) process.findViewById(R.id.tv_contract_name)).getText().toString());
        RecyclerView steps = process.findViewById(R.id.recycler_view);
        assertEquals(3, steps.getAdapter().getItemCount()); // created, lisi's signing, the note
        waitFor(() -> steps.findViewHolderForAdapterPosition(1) != null);
        assertEquals("李四", ((TextView) steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(AppTesting.texts(process).contains("请尽快签署"));
    }

    @Test
    public void addsAPerson() {
        TieqiTesting.signIn(TieqiTesting.ZHANG);
        AddPersonnelActivity add = open(AddPersonnelActivity.class, new Intent(AppTesting.app(), AddPersonnelActivity.class));
        ((EditText) add.findViewById(R.id.ed_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.ed_phone_num)).setText("13900001111");
        ((EditText) add.findViewById(R.id.ed_identity_id)).setText("310101199505050056");
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择用户身份", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.ll_user_identity).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview), 1);
        add.findViewById(R.id.ll_user_role).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview), 2);
        assertEquals("员工", ((TextView) add.findViewById(R.id.tv_user_role)).getText().toString());
        add.findViewById(R.id.btn_confirm).performClick();

        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Store.User added = store().userByPhone("13900001111");
        assertEquals("CONTRACT_EMPLOYEE", added.roles.get(1));
        assertEquals("EXTERNAL_STAFF", added.userIdentity);
    }
}
