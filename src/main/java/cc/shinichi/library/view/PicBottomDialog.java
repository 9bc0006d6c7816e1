/*
 * Shows a bottom-anchored action sheet for a picture. The constructor flags decide which rows
 * appear, and onCreate inflates the layout and calls initView. initView applies those flags, wires
 * the clicks, and stretches the window to full screen width at the bottom with its animation.
 * Clicking any action row dismisses the dialog and then notifies the optional OnItemClickListener,
 * while Cancel only dismisses.
 */
package cc.shinichi.library.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.shinichi.library.R;

public class PicBottomDialog extends Dialog implements View.OnClickListener {
  private OnItemClickListener onItemClickListener;

  /**
   * 是否是二维码
   */
  private boolean isQrcode;
  /**
   * Set only by the two-argument constructor; when true it hides both the collect label and its
   * collect_view.
   */
  private boolean hideCollect;
  /**
   * Stays 0 when the two-argument constructor is used, so the mode 0 branch of initView runs in
   * that case.
   */
  private int mode;

  /**
   * onClick reads this field when the click happens, so it can be set before or after the dialog
   * is shown.
   */
  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }


  /**
   * hideCollect stays false here, so the collect row shows unless mode is 3.
   */
  public PicBottomDialog(Context context, boolean isQrcode, int mode) {
    super(context, R.style.BottomDialog);
    this.mode = mode;
    this.isQrcode = isQrcode;
  }

  public PicBottomDialog(Context context, boolean hideCollect) {
    super(context, R.style.BottomDialog);
    this.hideCollect = hideCollect;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pic_pop_bottom_dialog);
    setCanceledOnTouchOutside(true);
    initView();
  }

  /**
   * The mode checks run after the hideCollect branch, so mode 3 overrides it and hides collect
   * even when hideCollect is false.
   */
  private void initView() {
    TextView tvSendFriend = findViewById(R.id.tv_send_friend);
    TextView tvSavePic = findViewById(R.id.tv_save_pic);
    TextView tvCancel = findViewById(R.id.tv_cancel);
    View collectView = findViewById(R.id.collect_view);
    TextView tvCollection = findViewById(R.id.tv_collection);
    TextView tvScanningQrCode = findViewById(R.id.tv_scanning_qr_code);
    View viewSavePic = findViewById(R.id.view_save_pic);
    if (isQrcode) {
      tvScanningQrCode.setVisibility(View.VISIBLE);
    } else {
      tvScanningQrCode.setVisibility(View.GONE);
    }
    if (hideCollect) {
      tvCollection.setVisibility(View.GONE);
      collectView.setVisibility(View.GONE);
    } else {
      tvCollection.setVisibility(View.VISIBLE);
      collectView.setVisibility(View.VISIBLE);
    }
    if (mode == 1) {
      tvCollection.setText("");
    } else if (mode == 0) {
      tvCollection.setText("");
    } else if (mode == 3) {
      tvSendFriend.setVisibility(View.GONE);
      tvCollection.setVisibility(View.GONE);
      collectView.setVisibility(View.GONE);
      viewSavePic.setVisibility(View.GONE);
    }

    tvSendFriend.setOnClickListener(this);
    tvSavePic.setOnClickListener(this);
    tvCollection.setOnClickListener(this);
    tvScanningQrCode.setOnClickListener(this);
    tvCancel.setOnClickListener(v -> dismiss());

    // Width is set to the display width in pixels so the sheet spans the screen, and the
    // attributes must be written back with setAttributes to take effect.
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = getScreenWidth(getContext());
    window.setAttributes(lp);
    getWindow().setGravity(Gravity.BOTTOM);
    getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
  }

  /**
   * Static, so it can be called without a dialog instance; it reads the default display's metrics
   * through WindowManager.
   */
  public static int getScreenWidth(Context context) {
    // 获取屏幕管理器
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // 获取屏幕信息
    DisplayMetrics outMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(outMetrics);
    return outMetrics.widthPixels;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Each branch dismisses before calling the listener; with no listener set, a click only closes
    // the dialog.
    if (id == R.id.tv_send_friend) {
      dismiss();
      if (onItemClickListener != null) {
        onItemClickListener.onForwardingClick();
      }
    } else if (id == R.id.tv_save_pic) {
      dismiss();
      if (onItemClickListener != null) {
        onItemClickListener.onSaveClick();
      }
    } else if (id == R.id.tv_collection) {
      dismiss();
      if (onItemClickListener != null) {
        onItemClickListener.onCollectClick();
      }
    } else if (id == R.id.tv_scanning_qr_code) {
      dismiss();
      if (onItemClickListener != null) {
        onItemClickListener.onScannClick();
      }
    }
  }

  public interface OnItemClickListener {
    void onForwardingClick();

    void onSaveClick();

    void onCollectClick();

    void onScannClick();
  }
}
