/*
 * Thin layer over BaseActivity that adds no behaviour of its own; its onCreate only delegates to
 * the parent.
 */
package com.teldania.sweat.step.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBarActivity<Binding extends ViewDataBinding> extends BaseActivity<Binding> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
