/*
 * Declares the typed binding for the test screen: a schedule button and text input, three
 * environment radio buttons in one group, a close label and a content text. Instances come from
 * the static bind and inflate factories through the default DataBindingComponent, and
 * ActivityTestBindingImpl fills the eight fields from the mapped view tree.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class ActivityTestBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSchedule;

    @NonNull
    public final EditText etSchedule;

    @NonNull
    public final AppCompatRadioButton rbEnvOnline;

    @NonNull
    public final AppCompatRadioButton rbEnvPreview;

    @NonNull
    public final AppCompatRadioButton rbEnvTest;

    @NonNull
    public final RadioGroup rgEnv;

    @NonNull
    public final TextView settingsCloseTv;

    @NonNull
    public final TextView tvContent;

    /**
     * Parameter order matters: the radio buttons arrive as online, preview, then test, and the two
     * text views as the close label then the content, matching the order ActivityTestBindingImpl
     * passes them in.
     */
    public ActivityTestBinding(Object obj, View view, Button button, EditText editText, AppCompatRadioButton appCompatRadioButton, AppCompatRadioButton appCompatRadioButton2, AppCompatRadioButton appCompatRadioButton3, RadioGroup radioGroup, TextView textView, TextView textView2) {
        // The 0 means no observable local fields are tracked.
        super(obj, view, 0);
        this.btnSchedule = button;
        this.etSchedule = editText;
        this.rbEnvOnline = appCompatRadioButton;
        this.rbEnvPreview = appCompatRadioButton2;
        this.rbEnvTest = appCompatRadioButton3;
        this.rgEnv = radioGroup;
        this.settingsCloseTv = textView;
        this.tvContent = textView2;
    }

    public static ActivityTestBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_test layout for the cast to hold.
        return (ActivityTestBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_test);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates detached from any parent, so the root's layout params are not resolved against
        // a container.
        return (ActivityTestBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_test, null, false, defaultComponent);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // z decides whether the inflated root is attached to viewGroup.
        return (ActivityTestBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_test, viewGroup, z, defaultComponent);
    }
}
