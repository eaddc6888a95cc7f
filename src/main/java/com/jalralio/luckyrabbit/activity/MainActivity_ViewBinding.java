// Generated code from Butter Knife. Do not modify!
package com.jalralio.luckyrabbit.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.jalralio.luckyrabbit.R;
import java.lang.IllegalStateException;
import java.lang.Object;
import java.lang.Override;
import org.xwalk.core.XWalkView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Finds R.id.xwalkView in source and casts it to XWalkView; ButterKnife throws if the view is
    // missing from the layout.
    target.xWalkView = finder.findRequiredViewAsType(source, R.id.xwalkView, "field 'xWalkView'", XWalkView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xWalkView = null;

    this.target = null;
  }
}
