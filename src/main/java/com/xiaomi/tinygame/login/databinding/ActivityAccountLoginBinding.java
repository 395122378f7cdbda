/*
 * Binds the views of the account login layout into one object of typed, non-null fields, so
 * callers reach each widget without doing their own lookups. Both inflate overloads end in bind.
 * bind looks up every required child by id in a fixed order and passes the results to the
 * constructor. An instance holds only these view references and no other state. If any required
 * child is absent, bind stops at that id and throws, so a binding is never built with a missing
 * view.
 */
package com.xiaomi.tinygame.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.login.R;
import com.xiaomi.tinygame.login.view.AgreementView;

/**
 * Each field is final and is set once by the constructor; getRoot returns the top view that
 * contains all the others.
 */
public final class ActivityAccountLoginBinding implements ViewBinding {
    /**
     * The layout's top view; bind casts whatever view it receives to FrameLayout, so a layout
     * whose top element is another type fails there with a ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AgreementView agreementView;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final ImageView ivClearPhone;
    @NonNull
    public final ImageView ivClearPwd;
    @NonNull
    public final ImageView ivHeaderBg;
    @NonNull
    public final ImageView ivPhoneLogin;
    @NonNull
    public final ImageView ivWxLogin;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final LinearLayout llPwd;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the views exactly as given, with no checks; bind is the path that confirms each view
     * exists before calling this.
     */
    public ActivityAccountLoginBinding(@NonNull FrameLayout rootView, @NonNull AgreementView agreementView, @NonNull EditText etPhone, @NonNull EditText etPwd, @NonNull ImageView ivClearPhone, @NonNull ImageView ivClearPwd, @NonNull ImageView ivHeaderBg, @NonNull ImageView ivPhoneLogin, @NonNull ImageView ivWxLogin, @NonNull LinearLayout llPhone, @NonNull LinearLayout llPwd, @NonNull LinearLayout llRoot, @NonNull TextView tvForgetPwd, @NonNull TextView tvLogin, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.agreementView = agreementView;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.ivClearPhone = ivClearPhone;
        this.ivClearPwd = ivClearPwd;
        this.ivHeaderBg = ivHeaderBg;
        this.ivPhoneLogin = ivPhoneLogin;
        this.ivWxLogin = ivWxLogin;
        this.llPhone = llPhone;
        this.llPwd = llPwd;
        this.llRoot = llRoot;
        this.tvForgetPwd = tvForgetPwd;
        this.tvLogin = tvLogin;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the root, while a non-null parent still
        // supplies its layout params; attaching, if wanted, is done explicitly on the next lines.
        View root = inflater.inflate(R.layout.activity_account_login, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so the same lookups happen whether or not the
        // root was added to a parent.
        return bind(root);
    }

    @NonNull
    public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null and the nested checks
        // fall through, id still holds the id that was missing.
        int id = R.id.agreementView;
        AgreementView agreementView = (AgreementView) ViewBindings.findChildViewById(rootView, id);
        if (agreementView != null) {
            id = R.id.et_phone;
            EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etPhone != null) {
                id = R.id.et_pwd;
                EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (etPwd != null) {
                    id = R.id.iv_clear_phone;
                    ImageView ivClearPhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivClearPhone != null) {
                        id = R.id.iv_clear_pwd;
                        ImageView ivClearPwd = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivClearPwd != null) {
                            id = R.id.iv_head;
                            // iv_head must be present, but its view is not kept; this check only
                            // makes its absence fail the bind.
                            if (ViewBindings.findChildViewById(rootView, id) != null) {
                                id = R.id.iv_header_bg;
                                ImageView ivHeaderBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivHeaderBg != null) {
                                    id = R.id.iv_phone_login;
                                    ImageView ivPhoneLogin = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivPhoneLogin != null) {
                                        id = R.id.iv_wx_login;
                                        ImageView ivWxLogin = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivWxLogin != null) {
                                            id = R.id.ll_phone;
                                            LinearLayout llPhone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llPhone != null) {
                                                id = R.id.ll_pwd;
                                                LinearLayout llPwd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llPwd != null) {
                                                    id = R.id.ll_root;
                                                    LinearLayout llRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llRoot != null) {
                                                        id = R.id.tv_forget_pwd;
                                                        TextView tvForgetPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvForgetPwd != null) {
                                                            id = R.id.tv_login;
                                                            TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvLogin != null) {
                                                                id = R.id.tv_title;
                                                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvTitle != null) {
                                                                    // Reached only when all fifteen lookups succeed:
                                                                    // fourteen stored children plus the unstored
                                                                    // iv_head.
                                                                    return new ActivityAccountLoginBinding((FrameLayout) rootView, agreementView, etPhone, etPwd, ivClearPhone, ivClearPwd, ivHeaderBg, ivPhoneLogin, ivWxLogin, llPhone, llPwd, llRoot, tvForgetPwd, tvLogin, tvTitle);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if et_pwd is absent, the chain falls through with id equal to R.id.et_pwd, and
        // its resource name, in package:id/et_pwd form, is fetched for the message; lookups after
        // it never run.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws a NullPointerException naming the missing view instead of returning null, so
        // callers need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
