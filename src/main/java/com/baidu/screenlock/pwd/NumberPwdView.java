/*
 * Shows a four-digit PIN keypad that checks the entered digits against the stored lock password
 * and reports the outcome. Each digit tap goes from onClick to registerNum, which fills passwd at
 * passwdIndex, redraws the four indicators through showPoint and then runs passwdIsRight. passwd
 * and passwdIndex are the shared input state: slots below the index hold digits 0 to 9 and the
 * rest hold -1. A correct entry either finishes the hosting Activity with RESULT_OK or calls the
 * registered callback. A full wrong entry clears the input and shakes the indicators, and from the
 * third consecutive failure on it offers a backup question dialog.
 */
package com.baidu.screenlock.pwd;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.FloatLockDialog;
import com.baidu.screenlock.main.LockPasswordUtil;
import com.baidu.screenlock.theme.ThemeReadResource;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;
import com.nd.hilauncherdev.common.util.ToastUtil;

/**
 * Registers itself as the click listener for all twelve keys and as the touch listener for the ten
 * digit keys, so one instance handles both key press images and input logic.
 */
public class NumberPwdView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    // 初始密码
    private int[] passwd = {
            -1, -1, -1, -1
    };

    /**
     * Number of digits entered so far, kept between 0 and 4 by registerNum, and also the slot the
     * next digit is written to.
     */
    private int passwdIndex = 0;


    //震动
    private Vibrator vibrator;
    
    // 连续输错次数
    private int errorCount;

    /**
     * isSafeSetting keeps its default false here, so a correct entry always goes to the callback.
     * The context field must be assigned before initView, because initView reads it for inflation
     * and theme drawables.
     */
    public  NumberPwdView(Context c) {
        super(c);
        context = c;   
        initView();
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE); 
    }

    /**
     * Same setup as the one-argument constructor, but a true isSafeSetting with an Activity
     * context makes a correct entry finish that Activity with RESULT_OK instead of calling the
     * callback.
     */
    public NumberPwdView(Context context, Boolean isSafeSetting) {
        super(context);
        this.context = context;
        initView();
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE); 
        this.isSafeSetting = isSafeSetting;
    }

    /**
     * Receives sucCallBack on a correct entry or backup answer, and failCallBack when the backup
     * question dialog is shown; while null, both notifications are skipped.
     */
    LockPasswordUtil.NumSucCallBack callBack = null;

    /**
     * Clears every slot back to -1 and resets the index, so the next digit starts again at slot 0
     * and all indicators show as empty.
     */
    private void cacelNum() {
        for (int i = 0; i < 4; i++) {
            passwd[i] = -1;
        }
        passwdIndex = 0;
        showPoint();
    }
    /**
     * 删除密码
     */
    private void deleteNum() {
        if(passwdIndex > 3){
            passwd[3] = - 1;
            passwdIndex = 2;
        }else {
            // With a partial entry, steps back one slot and clears it; at index 0 the index stays
            // 0 and slot 0 is cleared again. Example: digits 5 and 7 entered (index 2) gives index
            // 1 and passwd[1] = -1.
            if(passwdIndex != 0){
              passwdIndex--;
            }
            passwd[passwdIndex] = -1;
        }

        // The indicators follow the -1 markers in passwd, so they must be redrawn after every
        // change to the array.
        showPoint();
    }
    
    // 多次输错后弹出的备用解锁问题窗口
    private LayoutInflater mInflater;
    /**
     * The backup question views are inflated again each time the dialog is built; the answer field
     * is read later from the dialog's positive button listener.
     */
    private LinearLayout backupUnlockQuestionDialogView;
    private TextView backupUnlockQuestionDialogViewTextView;
    EditText backupUnlockQuestionDialogViewEditView;
    
    /**
     * Used for inflation, theme drawables, system services and strings, and checked with
     * instanceof Activity to decide how a success is delivered.
     */
    Context context;
    // 点点
    private ImageView point1;
    private ImageView point2;
    private ImageView point3;
    private ImageView point4;
    /**
     * Inflated keypad layout that holds the indicators and keys; it is added to this LinearLayout
     * as its only child.
     */
    private View mRoot;
    // 数字键盘
    private ImageView num0;
    private ImageView num1;
    private ImageView num2;
    private ImageView num3;
    private ImageView num4;
    private ImageView num5;
    private ImageView num6;
    private ImageView num7;
    private ImageView num8;
    private ImageView num9;
    private ImageView delete;
    private ImageView cancel;
    /**
     * Looks up the indicator and key views, gives them themed drawables, and registers listeners;
     * cancel and delete get click handling only.
     */
    private void initView() {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so it is attached explicitly with addView at the end of
        // this method.
        mRoot =inflate(context, R.layout.framework_change_password_numberpwd_number_view, null);
        // 点点
        point1 = (ImageView) mRoot.findViewById(R.id.point1);
        point2 = (ImageView) mRoot.findViewById(R.id.point2);
        point3 = (ImageView) mRoot.findViewById(R.id.point3);
        point4 = (ImageView) mRoot.findViewById(R.id.point4);
        // 数字键盘
        num0 = (ImageView) mRoot.findViewById(R.id.num0);
        num1 = (ImageView) mRoot.findViewById(R.id.num1);
        num2 = (ImageView) mRoot.findViewById(R.id.num2);
        num3 = (ImageView) mRoot.findViewById(R.id.num3);
        num4 = (ImageView) mRoot.findViewById(R.id.num4);
        num5 = (ImageView) mRoot.findViewById(R.id.num5);
        num6 = (ImageView) mRoot.findViewById(R.id.num6);
        num7 = (ImageView) mRoot.findViewById(R.id.num7);
        num8 = (ImageView) mRoot.findViewById(R.id.num8);
        num9 = (ImageView) mRoot.findViewById(R.id.num9);
        cancel = (ImageView) mRoot.findViewById(R.id.cancel);
        delete = (ImageView) mRoot.findViewById(R.id.delete);
        
        // All four indicators start in the empty state, matching the initial passwd contents of
        // -1.
        point1.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_empty"));
        point2.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_empty"));
        point3.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_empty"));
        point4.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_empty"));

        num0.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_0_normal"));
        num1.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_1_normal"));
        num2.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_2_normal"));
        num3.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_3_normal"));
        num4.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_4_normal"));
        num5.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_5_normal"));
        num6.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_6_normal"));
        num7.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_7_normal"));
        num8.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_8_normal"));
        num9.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_9_normal"));
        cancel.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_cancel"));
        delete.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_keypad_back_normal"));

        // 注册监听
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);
        // The touch listener only swaps each digit's pressed and normal images; the click itself
        // still comes through onClick because onTouch returns false.
        num0.setOnTouchListener(this);
        num1.setOnTouchListener(this);
        num2.setOnTouchListener(this);
        num3.setOnTouchListener(this);
        num4.setOnTouchListener(this);
        num5.setOnTouchListener(this);
        num6.setOnTouchListener(this);
        num7.setOnTouchListener(this);
        num8.setOnTouchListener(this);
        num9.setOnTouchListener(this);

        LayoutParams optionItemViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mRoot, optionItemViewParams);
    }

    /**
     * 密码错误时的抖动动画
     */
    private void onePointAnim(ImageView imageView) {
        // Reads the image matrix so the shake starts from the image's current drawn offset instead
        // of from zero.
        Matrix m = imageView.getImageMatrix();
        float[] p = new float[9];
        m.getValues(p);
        TranslateAnimation animation = null;
        // p[2] and p[5] are the matrix translate X and Y values, so the image moves 10 px to
        // either side of its current X while Y stays fixed.
        animation = new TranslateAnimation(p[2] - 10, p[2] + 10, p[5], p[5]);
        animation.setDuration(25);
        // Six repeats in REVERSE mode give seven 25 ms passes, about 175 ms of back-and-forth
        // shaking.
        animation.setRepeatCount(6);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(animation);
    }

    /**
     * When true and the context is an Activity, success sets RESULT_OK and finishes that Activity
     * instead of using callBack.
     */
    boolean isSafeSetting;

    /**
     * Runs after every digit, so a stored password shorter than four digits can match before all
     * four slots are filled.
     */
    private void passwdIsRight() {

        // Joins the entered digits in order; for example, 3, 0, 7 gives "307".
        String str = "";
        for (int i = 0; i < passwdIndex; i++) {
            str = str + passwd[i];
        }

        String lockPassword =SettingsConfig.getInstance(context).getLockPassword();
         // 只比较密码的前四位
         if(lockPassword.length()>4){
             lockPassword=lockPassword.substring(0,4);
         
         }
        // An empty stored password is treated as a match and goes to the success branch on the
        // first digit.
        if (!lockPassword.equals(str) &&!"".equals(lockPassword)) {
            // A mismatch only counts as a failure once all four digits are in; stored "1234" with
            // "12" typed just waits for more input.
            if (passwdIndex == 4) {
                cacelNum();
                pointAnim();
                // errorCount is not reset anywhere in this class, so the third wrong entry (count
                // 3 > 2) and every later one take the backup question path.
                errorCount++;
                if (errorCount > 2) {
                    // Element 0 is shown as the question and element 1 is compared with the typed
                    // answer; a null result skips the dialog and failCallBack entirely.
                    final String question[] = FloatLockDialog.decipheringPassword(context);
                    if (question != null) {
                        backupUnlockQuestionDialogView = (LinearLayout) mInflater.inflate(R.layout.framework_unlock_backup_unlock_question_dialog, null);
                        backupUnlockQuestionDialogViewTextView = (TextView) backupUnlockQuestionDialogView.findViewById(R.id.backup_unlock_quesion_textview);
                        backupUnlockQuestionDialogViewEditView = (EditText) backupUnlockQuestionDialogView.findViewById(R.id.backup_unlock_answer_et);
                        backupUnlockQuestionDialogViewTextView.setText(question[0]);
                        CommonDialog dialog = LockViewFactory.getAlertDialog(context, -1, context.getString(R.string.reset_unlock_setting_backup_question_title), null,
                                backupUnlockQuestionDialogView, context.getString(R.string.reset_unlock_setting_backup_question_postive_button), context.getString(R.string.reset_unlock_setting_backup_question_negative_button),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // String.equals makes the comparison exact and
                                        // case-sensitive, with no trimming of the typed answer.
                                        if (backupUnlockQuestionDialogViewEditView.getText().toString().equals(question[1])) {
                                        	// A correct answer uses the same success routing as a
                                        	// correct PIN, but without the analytics event.
                                        	if(isSafeSetting && context instanceof Activity){
                                        		((Activity)context).setResult(Activity.RESULT_OK);
                                        		((Activity)context).finish();
                                        	}else {
                                        		 if (callBack != null) {
                                                     callBack.sucCallBack();
                                                 }
                                        	}
                                        } else {
                                           // A wrong answer only shows a toast; nothing in this
                                           // listener dismisses the dialog or changes errorCount.
                                           ToastUtil.showToast(
                                                    context,
                                                    context.getString(R.string.reset_unlock_setting_backup_postive_error));
                                        }

                                    }
                                },
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // The negative button only closes the dialog; the PIN
                                        // entry stays cleared and errorCount stays as it is.
                                        dialogInterface.dismiss();
                                    }
                                });
                        // Clears the dialog's custom content area and puts the freshly inflated
                        // question view in it, filling the area in both directions.
                        LinearLayout dialogView = (LinearLayout) dialog.findViewById(R.id.common_dialog_custom_view_layout);
                        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
                        dialogView.removeAllViews();
                        dialogView.addView(backupUnlockQuestionDialogView, lp);
                        // TYPE_SYSTEM_ALERT places the dialog in a system-level window so it can
                        // appear above other windows; Android requires the SYSTEM_ALERT_WINDOW
                        // permission for this type.
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        // Touching outside the dialog does not close it, so one of its two buttons
                        // has to be used.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // Keeps the shown dialog in a static field of PwdDialogUtil so code
                        // outside this view can reach it.
                        PwdDialogUtil.dialog = dialog;
				        // failCallBack fires only when the backup dialog is actually shown, not on
				        // the first two wrong entries.
				        if (callBack != null) {
                             callBack.failCallBack();
                        }
                    }
    		
                }
            }
        } else {
            // Reached on a match, including partial or empty stored passwords, as described at the
            // condition above.
            if (isSafeSetting && context instanceof Activity) {
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
				} else {
					if (callBack != null) {
						callBack.sucCallBack();
					}
					// Reports the PIN unlock event only on the callback path, not when an Activity
					// is finished with RESULT_OK.
					HiAnalytics.instance(context).submitEvent(context,39100302,"pin");
				}
        }
    }

    /**
     * Shakes all four indicators together after a wrong full entry, each with its own animation.
     */
    private void pointAnim() {
        onePointAnim(point1);
        onePointAnim(point2);
        onePointAnim(point3);
        onePointAnim(point4);
    }

    /**
     * Once four digits are in, further digits are ignored, but the indicators are still redrawn
     * and the check still runs.
     */
    private void registerNum(int num) {
        // Keeps writes inside the four-slot passwd array.
        if (passwdIndex < 4) {
            passwd[passwdIndex] = num;
            passwdIndex++;
        }
        showPoint();
        passwdIsRight();
    }

    /**
     * Maps each slot to its indicator: any digit gives the filled drawable, -1 gives the empty
     * one.
     */
    private void showPoint() {
        if (passwd[0] != -1) {
        	point1.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_blank"));
        } else {
        	point1.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_empty"));
        }
        if (passwd[1] != -1) {
        	point2.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_blank"));
        } else {
        	point2.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_empty"));
        }
        if (passwd[2] != -1) {
        	point3.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_blank"));
        } else {
        	point3.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_empty"));
        }
        if (passwd[3] != -1) {
        	point4.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_blank"));
        } else {
        	point4.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("bg_pin_empty"));
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, including cancel and delete, gives a 10 ms vibration before the key is
        // handled.
        vibrator.vibrate(10);
        int id = view.getId();
        if (id == R.id.num0) {
            registerNum(0);
        } else if (id == R.id.num1) {
            registerNum(1);
        } else if (id == R.id.num2) {
            registerNum(2);
        } else if (id == R.id.num3) {
            registerNum(3);
        } else if (id == R.id.num4) {
            registerNum(4);
        } else if (id == R.id.num5) {
            registerNum(5);
        } else if (id == R.id.num6) {
            registerNum(6);
        } else if (id == R.id.num7) {
            registerNum(7);
        } else if (id == R.id.num8) {
            registerNum(8);
        } else if (id == R.id.num9) {
            registerNum(9);
        } else if (id == R.id.cancel) {
            cacelNum();
        } else if (id == R.id.delete) {
            deleteNum();
        }

    }

    /**
     * Replaces any earlier callback; passing null turns off both success and failure
     * notifications.
     */
    public void setNumberPwdViewLinstenr(LockPasswordUtil.NumSucCallBack cb) {
        callBack = cb;
    }

    /**
     * Only changes key images; input handling stays in onClick.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        // On press, shows the themed pressed image for the touched key.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == R.id.num0) {
                num0.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_0_press"));
            } else if (id == R.id.num1) {
                num1.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_1_press"));
            } else if (id == R.id.num2) {
                num2.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_2_press"));
            } else if (id == R.id.num3) {
                num3.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_3_press"));
            } else if (id == R.id.num4) {
                num4.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_4_press"));
            } else if (id == R.id.num5) {
                num5.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_5_press"));
            } else if (id == R.id.num6) {
                num6.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_6_press"));
            } else if (id == R.id.num7) {
                num7.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_7_press"));
            } else if (id == R.id.num8) {
                num8.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_8_press"));
            } else if (id == R.id.num9) {
                num9.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_9_press"));
            } else if (id == R.id.delete) {
                delete.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_keypad_back_press"));
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release and cancel both restore the normal image, so a press that slides off a key
            // does not leave it looking pressed.
            if (id == R.id.num0) {
                num0.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_0_normal"));
            } else if (id == R.id.num1) {
                num1.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_1_normal"));
            } else if (id == R.id.num2) {
                num2.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_2_normal"));
            } else if (id == R.id.num3) {
                num3.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_3_normal"));
            } else if (id == R.id.num4) {
                num4.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_4_normal"));
            } else if (id == R.id.num5) {
                num5.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_5_normal"));
            } else if (id == R.id.num6) {
                num6.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_6_normal"));
            } else if (id == R.id.num7) {
                num7.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_7_normal"));
            } else if (id == R.id.num8) {
                num8.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_8_normal"));
            } else if (id == R.id.num9) {
                num9.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_pin_keypad_digit_9_normal"));
            } else if (id == R.id.delete) {
                delete.setImageDrawable(ThemeReadResource.getInstance(context).getThemeDrawable("btn_keypad_back_normal"));
            }
            
        }
        // Returning false leaves the event unconsumed, so the key's own click handling still runs
        // and onClick receives the tap.
        return false;
    }
}
