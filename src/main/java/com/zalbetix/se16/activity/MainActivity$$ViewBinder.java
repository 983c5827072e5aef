package com.zalbetix.se16.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbetix.se16.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout. The quoted text names
    // the field, or the method, in that error.
    view = finder.findRequiredView(source, R.id.iv_tab_discovery, "field 'ivTabDiscovery'");
    target.ivTabDiscovery = finder.castView(view, R.id.iv_tab_discovery, "field 'ivTabDiscovery'");
    view = finder.findRequiredView(source, R.id.text_tab_discovery, "field 'textTabDiscovery'");
    target.textTabDiscovery = finder.castView(view, R.id.text_tab_discovery, "field 'textTabDiscovery'");
    view = finder.findRequiredView(source, R.id.iv_tab_dynamic, "field 'ivTabDynamic'");
    target.ivTabDynamic = finder.castView(view, R.id.iv_tab_dynamic, "field 'ivTabDynamic'");
    view = finder.findRequiredView(source, R.id.text_tab_dynamic, "field 'textTabDynamic'");
    target.textTabDynamic = finder.castView(view, R.id.text_tab_dynamic, "field 'textTabDynamic'");
    view = finder.findRequiredView(source, R.id.iv_personal_head, "field 'iv_personal_head' and method 'OnClick'");
    target.iv_personal_head = finder.castView(view, R.id.iv_personal_head, "field 'iv_personal_head'");
    // Debounced listener: a repeat click that arrives before the listener re-enables itself is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // Every bound click ends in the same OnClick, which tells views apart by getId().
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_female_status, "field 'iv_female_status'");
    target.iv_female_status = finder.castView(view, R.id.iv_female_status, "field 'iv_female_status'");
    view = finder.findRequiredView(source, R.id.text_unread_num, "field 'text_unread_num'");
    target.text_unread_num = finder.castView(view, R.id.text_unread_num, "field 'text_unread_num'");
    view = finder.findRequiredView(source, R.id.btn_message, "field 'btn_message' and method 'OnClick'");
    target.btn_message = finder.castView(view, R.id.btn_message, "field 'btn_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tabhome_fragment, "field 'tabhome_fragment'");
    target.tabhome_fragment = finder.castView(view, R.id.tabhome_fragment, "field 'tabhome_fragment'");
    view = finder.findRequiredView(source, R.id.iv_tab_room, "field 'iv_tab_room'");
    target.iv_tab_room = finder.castView(view, R.id.iv_tab_room, "field 'iv_tab_room'");
    view = finder.findRequiredView(source, R.id.text_tab_room, "field 'text_tab_room'");
    target.text_tab_room = finder.castView(view, R.id.text_tab_room, "field 'text_tab_room'");
    view = finder.findRequiredView(source, R.id.btn_discovery, "field 'btn_discovery' and method 'OnClick'");
    target.btn_discovery = finder.castView(view, R.id.btn_discovery, "field 'btn_discovery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dynamic, "field 'btn_dynamic' and method 'OnClick'");
    target.btn_dynamic = finder.castView(view, R.id.btn_dynamic, "field 'btn_dynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_headimage, "field 'rl_headimage'");
    target.rl_headimage = finder.castView(view, R.id.rl_headimage, "field 'rl_headimage'");
    view = finder.findRequiredView(source, R.id.text_message_back, "field 'text_message_back' and method 'OnClick'");
    target.text_message_back = finder.castView(view, R.id.text_message_back, "field 'text_message_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'left_drawer'");
    target.left_drawer = finder.castView(view, R.id.left_drawer, "field 'left_drawer'");
    // Looked up only to attach the click. No field stores this view.
    view = finder.findRequiredView(source, R.id.btn_squreroom, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Only fields are nulled here. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.ivTabDiscovery = null;
    target.textTabDiscovery = null;
    target.ivTabDynamic = null;
    target.textTabDynamic = null;
    target.iv_personal_head = null;
    target.iv_female_status = null;
    target.text_unread_num = null;
    target.btn_message = null;
    target.tabhome_fragment = null;
    target.iv_tab_room = null;
    target.text_tab_room = null;
    target.btn_discovery = null;
    target.btn_dynamic = null;
    target.rl_headimage = null;
    target.text_message_back = null;
    target.drawer_layout = null;
    target.left_drawer = null;
  }
}
