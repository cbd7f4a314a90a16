/*
 * Collects a new person's name, phone, ID number, identity and role, then submits them through
 * SignInModel.addPersonnel. Two bottom menus fill mIdentityType and mRoleType from parallel label
 * and enum lists and show the chosen label. The confirm button runs addPersonnel, and a successful
 * add ends the screen with RESULT_OK.
 */
package com.zaltetec.olading.tieqi.activity.signin

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.widget.BottomFilterMenuDialog
import com.zaltetec.olading.R
import com.zaltetec.olading.isPhoneNum
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.toS
import com.zaltetec.olading.tieqi.model.SignInModel
import com.zaltetec.olading.tieqi.params.AddPersonnelParams

class AddPersonnelActivity : BaseActivity() {

    /**
     * Built on first tap. The clicked index picks the enum by position, so mIdentityEnums and
     * mIdentities must keep the same length and order.
     */
    private val mIdentityDialog: BottomFilterMenuDialog by lazy {
        val dia = BottomFilterMenuDialog(this)
        dia.setBeans(mIdentities)
        dia.setListener(object : BottomFilterMenuDialog.onBottomMenuItemClickListener{
            override fun onItemClick(type: Int) {
                mIdentityType = mIdentityEnums[type]
                findViewById<TextView>(R.id.tv_user_identity).text = mIdentities[type]
            }

        })
        dia
    }

    /**
     * Uses the same index mapping as the identity menu: picking position 1 stores
     * CONTRACT_HR_COMMISSIONER and shows the second role label.
     */
    private val mRoleDialog: BottomFilterMenuDialog by lazy {
        val dia = BottomFilterMenuDialog(this)
        dia.setBeans(mRoles)
        dia.setListener(object : BottomFilterMenuDialog.onBottomMenuItemClickListener{
            override fun onItemClick(type: Int) {
                mRoleType = mRoleEnums[type]
                findViewById<TextView>(R.id.tv_user_role).text = mRoles[type]
            }

        })
        dia
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_personnel)
    }

    override fun initView() {
        super.initView()
        setTitle("新增人员")

        findViewById<LinearLayout>(R.id.ll_user_identity).setOnClickListener {
            mIdentityDialog.show()
        }
        findViewById<LinearLayout>(R.id.ll_user_role).setOnClickListener {
            mRoleDialog.show()
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            addPersonnel()
        }
    }

    /**
     * These are parallel lists: index i of the enum list is the value sent for label i.
     */
    val mIdentityEnums = listOf("COMPANY_EMPLOYEE", "EXTERNAL_STAFF" )
    val mIdentities = listOf("内部员工","外部业务合作者")

    val mRoleEnums = listOf("CONTRACT_HR_DIRECTOR", "CONTRACT_HR_COMMISSIONER", "CONTRACT_EMPLOYEE")
    val mRoles = listOf("人事主管", "人事专员", "员工")

    /**
     * Both stay empty until a menu item is picked, and addPersonnel treats empty as not chosen.
     */
    var mRoleType = ""
    var mIdentityType = ""
    /**
     * The checks run in field order and return at the first failure, so only one toast shows per
     * tap.
     */
    private fun addPersonnel() {
       val name:String  = findViewById<EditText>(R.id.ed_name).toS()
        if(name.isEmpty()){
            showTs("请输入姓名")
            return
        }
        val phone = findViewById<EditText>(R.id.ed_phone_num).toS()
        if(!phone.isPhoneNum()){
            showTs("请输入正确的手机号")
            return
        }
        val identityId = findViewById<EditText>(R.id.ed_identity_id).toS()
        // Only the length is checked, so any text of 18 or more characters passes.
        if(identityId.length < 18){
            showTs("请输入正确的身份证号")
            return
        }
        if(mIdentityType.isEmpty()){
            showTs("请选择用户身份")
            return
        }
        if(mRoleType.isEmpty()){
            showTs("请选择用户角色")
            return
        }

        // The phone number is also sent as the login account.
        SignInModel.addPersonnel(AddPersonnelParams(phone, identityId, name, mRoleType, mIdentityType),
            object :ApiSubscribeCallback<ApiBaseEntity<Int>>(){
                override fun onStart() {
                showLoading()
            }

                override fun onCompletee() {

            }

                // A failure only hides the loading indicator, so the screen stays open with its
                // input kept.
                override fun onFailure(ex: Throwable?) {
                    dismissLoading()
            }

                override fun onSuccess(t: ApiBaseEntity<Int>?) {
                    dismissLoading()
                    // setResult and finish run only after the success message completes, so the
                    // caller gets RESULT_OK only when an add succeeds.
                    showSuccess("新增成功",object :ShowSuccessCompleteListener{
                        override fun onComplete() {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    })
            }

        })

    }
}
