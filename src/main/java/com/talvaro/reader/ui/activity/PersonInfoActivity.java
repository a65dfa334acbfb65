/*
 * Lets the user view and edit their profile. A user-info fetch through UserInfoPresenter fills the
 * views, and each tapped row starts one change: a dialog that sends an edit or password request,
 * the gallery picker whose image is copied and uploaded, or the phone-binding screen. The
 * presenter answers in onSuccess with a request type. Edits and avatar uploads mark RESULT_OK and
 * fetch the profile again, a finished phone binding does the same from onActivityResult, and a
 * password change only shows a toast. hasBindMob, set from each fetched profile, decides whether
 * the phone row opens the binding screen.
 */
package com.talvaro.reader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserInfo;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料: avatar (picked from the gallery and uploaded), nickname, sex, user id, phone and
 * password. Any change made here finishes the screen with RESULT_OK.
 */
public class PersonInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.change_password_rl)
    RelativeLayout changePasswordRl;
    @BindView(R.id.avatar_rl)
    RelativeLayout avatarRl;
    @BindView(R.id.input_avatar_iv)
    ImageView inputAvatarIv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.update_avatar_give_ll)
    LinearLayout updateAvatarGiveLl;
    @BindView(R.id.input_nickname_iv)
    ImageView inputNicknameIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.update_nickname_give_ll)
    LinearLayout updateNicknameGiveLl;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.input_sex_iv)
    ImageView inputSexIv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.use_id_tv)
    TextView useIdTv;
    @BindView(R.id.input_phone_iv)
    ImageView inputPhoneIv;
    @BindView(R.id.update_phone_give_ll)
    LinearLayout updatePhoneGiveLl;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.phone_num_rl)
    RelativeLayout phoneNumRl;
    @BindView(R.id.input_password_iv)
    ImageView inputPasswordIv;

    /**
     * Request codes of UserInfoPresenter.
     */
    private static final int TYPE_GET_USER_INFO = 3;
    /**
     * Nickname and gender edits both come back as this type, so onSuccess handles them alike.
     */
    private static final int TYPE_EDIT_USER_INFO = 4;
    private static final int TYPE_CHANGE_PASSWORD = 6;
    private static final int TYPE_UPLOAD_AVATAR = 13;

    /**
     * Stays false until the first profile fetch succeeds, so a tap on the phone row before then
     * opens the binding screen.
     */
    private boolean hasBindMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("个人资料");
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        mPresenter.getUserInfo(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        avatarRl.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        phoneNumRl.setOnClickListener(this);
        changePasswordRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_rl:
                // ACTION_PICK with an image type lets a gallery app return one image's content
                // Uri, which onActivityResult then handles.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, Constant.REQUEST_OPEN_PHOTO);
                break;
            case R.id.nickname_rl:
                EditText nicknameEt = new EditText(this);
                // The field starts with the nickname already shown, so the user edits it rather
                // than retyping it.
                nicknameEt.setText(nicknameTv.getText());
                new AlertDialog.Builder(this).setTitle("修改昵称").setView(nicknameEt)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton("确定", (dialog, which) -> {
                            String nickName = nicknameEt.getText().toString().trim();
                            // Leading and trailing spaces are trimmed first, so a name made only
                            // of spaces is refused too; the dialog closes either way, since the
                            // positive button dismisses it.
                            if (TextUtils.isEmpty(nickName)) {
                                ToastUtils.showSingleToast("昵称不能为空");
                                return;
                            }
                            Map<String, String> map = AbsHashParams.getMap();
                            map.put("nickname", nickName);
                            mPresenter.editUserInfo(map);
                        }).show();
                break;
            case R.id.sex_rl:
                // "0" male, "1" female, as thirdLogin codes Gender.
                new AlertDialog.Builder(this).setItems(new String[]{"男", "女"}, (dialog, which) -> {
                    Map<String, String> map = AbsHashParams.getMap();
                    // which is the tapped item's position, so the order of the array above fixes
                    // the code that is sent.
                    map.put("gender", String.valueOf(which));
                    mPresenter.editUserInfo(map);
                }).show();
                break;
            case R.id.phone_num_rl:
                // With a phone already bound, the row does nothing, and changing a bound number
                // isn't offered here.
                if (!hasBindMob) {
                    startActivityForResult(new Intent(this, BindPhoneActivity.class), Constant.REQUEST_BIND_PHONE);
                }
                break;
            case R.id.change_password_rl:
                LinearLayout passwordLl = new LinearLayout(this);
                passwordLl.setOrientation(LinearLayout.VERTICAL);
                EditText oldPasswordEt = newPasswordEditText("原密码");
                EditText newPasswordEt = newPasswordEditText("新密码（至少6位）");
                passwordLl.addView(oldPasswordEt);
                passwordLl.addView(newPasswordEt);
                new AlertDialog.Builder(this).setTitle("修改密码").setView(passwordLl)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Only the new password's length is checked, on the raw untrimmed
                            // text: "12345" is refused and "123456" passes. The old password is
                            // sent as typed.
                            String newPassword = newPasswordEt.getText().toString();
                            if (newPassword.length() < 6) {
                                ToastUtils.showSingleToast("新密码至少6位");
                                return;
                            }
                            Map<String, String> map = AbsHashParams.getMap();
                            map.put("oldPwd", oldPasswordEt.getText().toString());
                            map.put("newPwd", newPassword);
                            mPresenter.changePassword(map);
                        }).show();
                break;
        }
    }

    /**
     * Builds one hinted field whose text is masked as a password.
     */
    private EditText newPasswordEditText(String hint) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return editText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK stops here, for both the picker and the phone-binding
        // screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A picker result without a Uri is ignored.
        if (requestCode == Constant.REQUEST_OPEN_PHOTO && data != null && data.getData() != null) {
            uploadAvatar(data.getData());
        } else if (requestCode == Constant.REQUEST_BIND_PHONE) {
            // Binding a phone changes the profile, so the result is marked and the profile is
            // fetched again to update the phone row and hasBindMob.
            setResult(RESULT_OK);
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    /**
     * Copies the picked image into the cache and sends it as the multipart part "file".
     */
    private void uploadAvatar(Uri uri) {
        // The same cache file is overwritten on each upload.
        File file = new File(getCacheDir(), "avatar.jpg");
        // Copies in 8 KB chunks until read returns -1; both streams close whether or not the copy
        // finishes.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // A failed copy uploads nothing.
            ToastUtils.showSingleToast("无法读取图片");
            return;
        }
        // The part is named "file" and carries the cache file's own name, avatar.jpg, whatever
        // format the picked image had.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        mPresenter.uploadAvatar(AbsHashParams.getMap(), part);
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        switch (type) {
            case TYPE_GET_USER_INFO:
                // A null profile leaves every view as it was.
                UserInfo userInfo = ((UserInfoEntity) data).getData();
                if (userInfo != null) {
                    showUserInfo(userInfo);
                }
                break;
            case TYPE_EDIT_USER_INFO:
            // Edits and uploads share one path: show a toast, mark the result, then fetch again so
            // the views show the saved values.
            case TYPE_UPLOAD_AVATAR:
                ToastUtils.showSingleToast("修改成功");
                setResult(RESULT_OK);
                mPresenter.getUserInfo(AbsHashParams.getMap());
                break;
            // A password change alters nothing on screen, so no fetch follows.
            case TYPE_CHANGE_PASSWORD:
                ToastUtils.showSingleToast("密码已修改");
                break;
        }
    }

    private void showUserInfo(UserInfo userInfo) {
        // Read by the phone row's click handler; it is set from each fetch, so a newly bound phone
        // stops the row from opening the binding screen again.
        hasBindMob = userInfo.isHasBindMob();
        nicknameTv.setText(userInfo.getNickName());
        // The gender flag maps true to 女 and false to 男.
        sexTv.setText(userInfo.isGender() ? "女" : "男");
        useIdTv.setText(userInfo.getUid());
        phoneNumTv.setText(hasBindMob ? userInfo.getMob() : "未绑定");
        // The give hints and the phone arrow show what is still left to do.
        inputPhoneIv.setVisibility(hasBindMob ? View.GONE : View.VISIBLE);
        updatePhoneGiveLl.setVisibility(hasBindMob ? View.GONE : View.VISIBLE);
        // The avatar hint shows while the avatar is null or empty, and Glide then falls back to
        // the default head image, circle-cropped like a real avatar.
        updateAvatarGiveLl.setVisibility(TextUtils.isEmpty(userInfo.getAvatar()) ? View.VISIBLE : View.GONE);
        Glide.with(this).load(userInfo.getAvatar())
                .error(R.mipmap.lc_default_head_avatar).placeholder(R.mipmap.lc_default_head_avatar)
                .transform(new CircleCrop()).into(avatarIv);
    }

    /**
     * Failures of every request type are ignored, so a failed edit shows no message and sets no
     * result.
     */
    @Override
    public void onFailStatus(int status, int requestType) {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
