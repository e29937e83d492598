/*
 * Home screen that lists the saved clocks. Devices are loaded from DeviceRepository into
 * savedDevices and into the shown devices list, which the adapter displays. onStart drops entries
 * that are no longer saved. A successful add from SearchDeviceActivity reloads the list, and scan
 * callbacks from LedClockAdvertiser swap in the scanned instances. Startup waits for the privacy
 * agreement, and then for location permission where needed, before initBle starts the advertising
 * service and scanning. propertyChange handles advertiser status events by stopping or restarting
 * the scan.
 */
package com.syveria.ledclock.view;

import clock.data.DeviceRepository;
import app.permission.AlertDialogHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.util.AppUtils;
import app.util.LinkSpan;
import app.util.UserAgreementPrefs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.adv.BleAdvertiser;
import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.callback.DeviceScanListener;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.service.BleAdvService;
import com.syveria.ledclock.view.activity.ClockActivity;
import com.syveria.ledclock.view.activity.PrivacyActivity;
import com.syveria.ledclock.view.adapter.DeviceAdapter;
import com.syveria.ledclock.view.base.BaseActivity;
import com.syveria.maxledclock.R;
import com.syveria.userprivacy.dialog.PrivacyTipsDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, PropertyChangeListener, DeviceScanListener {

    private RelativeLayout emptyLayout;
    private RelativeLayout notEmptyLayout;
    private RecyclerView    deviceList;
    private DeviceAdapter   adapter;
    /**
     * Kept so that activity results and permission results can be forwarded to the pending
     * location request.
     */
    private PermissionHelper permissionRequest;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds. It starts at zero,
     * so the first press always shows the toast.
     */
    private long     lastBackPressTime;
    private String   tag          = MainActivity.class.getSimpleName();
    /**
     * List shown on screen. The adapter is built with it, and in-place edits are followed by
     * notifyDataSetChanged or setDevices.
     */
    List<DeviceModel> devices      = new ArrayList<>();
    Activity         activity     = this;
    /**
     * Last snapshot taken from the repository. Merging and pruning match shown devices against it
     * with equals.
     */
    private List<DeviceModel> savedDevices = new ArrayList<>();
    PrivacyTipsDialog privacyDialog;

    /**
     * Privacy consent dialog. Agreeing continues through MainLocationRequestClickListener,
     * declining through MainExitClickListener.
     */
    private void showLoginDialog(Activity context) {
        // 1. 准备文本内容
        String part1 = getResources().getString(R.string.content1_dialog_login);
        String part2 = getResources().getString(R.string.content2_dialog_login);
        String part3 = getResources().getString(R.string.content3_dialog_login);
        String part4 = getResources().getString(R.string.content4_dialog_login);
        String part5 = getResources().getString(R.string.content5_dialog_login);

        // 2. 创建可点击的 SpannableString
        SpannableString span2 = new SpannableString(part2);
        SpannableString span4 = new SpannableString(part4);

        // 3. 设置点击事件
        MainPrivacyLinkClickListener listener = new MainPrivacyLinkClickListener(this);
        LinkSpan clickableSpan2 = new LinkSpan(context, part2, listener);
        LinkSpan clickableSpan4 = new LinkSpan(context, part4, listener);

        // 4. 应用 Span 到指定文本范围
        span2.setSpan(clickableSpan2, 0, part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span4.setSpan(clickableSpan4, 0, part4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 5. 显示对话框
        privacyDialog = new PrivacyTipsDialog(context);
        privacyDialog.setTitle(getResources().getString(R.string.title_dialog_login));
        privacyDialog.setContent(part1, span2, part3, span4, part5);
        privacyDialog.setOkButton(getResources().getString(R.string.agree), new MainLocationRequestClickListener(this, context));
        privacyDialog.setCancelButton(getResources().getString(R.string.logout), new MainExitClickListener(this));
        privacyDialog.show();
    }

    void openClockActivity(DeviceModel origin) {
        // Clears the advertiser's device listener before leaving. Only productId and
        // hasTemperature are passed to ClockActivity.
        LedClockAdvertiser.getInstance().setDeviceListener(null);
        Intent intent = new Intent(activityContext, ClockActivity.class);
        intent.putExtra("productId", origin.productId);
        intent.putExtra("hasTemperature", origin.hasTemperature);
        startActivity(intent);
    }

    private void updateEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            notEmptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            notEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkLocationPermission(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        // Below Android M, permissions are granted at install, so the callback runs at once and
        // true is returned. Otherwise a request is launched and stored in permissionRequest so
        // results can be forwarded to it; false means the answer arrives later through the wrapped
        // callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            return true;
        }

        PermissionHelper request = PermissionHelper.from(activity);
        request.setRequestCode(0);
        request.setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        request.setCallback(new MainPermissionCallbackWrapper(this, callback));
        request.execute();
        permissionRequest = request;
        return false;
    }

    /**
     * 添加设备后从数据库刷新列表，并将新添加的设备标记为在线
     */
    private void refreshAfterAdd(DeviceModel resultDev) {
        DeviceRepository.getInstance().refreshDevices();
        savedDevices = DeviceRepository.getInstance().getDevices();
        // If the repository is empty, only the empty view is shown, and devices and the adapter
        // keep what they had.
        if (savedDevices == null || savedDevices.isEmpty()) {
            updateEmptyView(true);
            return;
        }

        LedLog.logError("", "dbList:" + savedDevices.size());
        devices.clear();
        devices.addAll(savedDevices);

        // Replaces the stored copy with the returned device, marked online but keeping the stored
        // name. Example: the repository holds A and B and the result equals B, so the list becomes
        // A followed by the result, online and carrying B's name.
        int idx = devices.indexOf(resultDev);
        if (idx != -1) {
            resultDev.online = true;
            resultDev.setClockName(devices.get(idx).getClockName());
            devices.set(idx, resultDev);
        }

        adapter.setDevices(devices);
        updateEmptyView(false);
    }

    /**
     * 将扫描到的设备与已保存设备的交集合并到展示列表
     */
    private void mergeScanResults(List<DeviceModel> scanList, boolean bScan) {
        // Until something is saved, scan results are ignored and the shown list is left as it is.
        if (savedDevices == null || savedDevices.isEmpty()) {
            return;
        }

        // This changes the caller's list: only scanned devices that equal a saved one remain.
        scanList.retainAll(savedDevices);
        if (!scanList.isEmpty()) {
            // Each shown device found in the scan is replaced by the scanned instance, which takes
            // the saved name. During a scan, a device that was not found is marked offline.
            // Example: the shown list is A, B and the scan returns B', C. C is dropped, B becomes
            // B' with B's name, and A goes offline when bScan is true. Scanned devices are never
            // appended here.
            for (int i = 0; i < devices.size(); i++) {
                DeviceModel device = devices.get(i);
                int idx = scanList.indexOf(device);
                if (idx != -1) {
                    DeviceModel matched = scanList.get(idx);
                    int oriIdx = savedDevices.indexOf(device);
                    if (oriIdx != -1) {
                        DeviceModel saved = savedDevices.get(oriIdx);
                        matched.setClockName(saved.getClockName());
                    }
                    device = matched;
                } else if (bScan) {
                    device.online = idx != -1;
                }
                LedLog.logError("", i + "  -->  " + device.toString());
                devices.set(i, device);
            }
        } else if (bScan) {
            // 扫描结果为空时显示已保存设备
            devices.clear();
            devices.addAll(savedDevices);
        }
    }

    final void exitApp() {
        // finish alone leaves the process running; System.exit then ends it.
        finish();
        System.exit(1);
    }

    final void checkBleAndStart() {
        // When AlertDialogHelper.isLocationPermissionMissing returns true, the location permission flow
        // runs first. Otherwise BLE starts directly.
        if (AlertDialogHelper.isLocationPermissionMissing(activity)) {
            checkLocationPermission(activity, new MainLocationRationaleCallback(this));
        } else {
            initBle();
        }
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 100 sends the answer to the first branch of onRequestPermissionsResult,
            // which asks again after a denial.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    final void showLocationDialog() {
        // Confirm and Cancel go to the two listeners. Any exception while showing the dialog is
        // printed, and the dialog is skipped.
        try {
            AlertDialogHelper.showDialog(activity, R.string.Remind,
                    R.string.location_per, R.string.Confirm,
                    new MainPermissionRequestClickListener(this), R.string.Cancel,
                    new MainNoOpClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void openPrivacyPage() {
        AppUtils.startActivityWithTransition(activityContext, PrivacyActivity.class, R.anim.in_rightleft, R.anim.out_rightleft, 0, null);
    }

    private void refreshDeviceList() {
        DeviceRepository.getInstance().refreshDevices();
        savedDevices = DeviceRepository.getInstance().getDevices();
        // With nothing saved, only the empty view changes, and devices keeps its old entries.
        if (savedDevices == null || savedDevices.isEmpty()) {
            updateEmptyView(true);
            return;
        }

        LedLog.logError("", "list:" + savedDevices.size());
        // Walks backwards so that a removal does not shift the indices still to be visited. Only
        // devices no longer saved are dropped; newly saved ones are not added here.
        for (int i = devices.size() - 1; i >= 0; i--) {
            DeviceModel data = devices.get(i);
            int idx = savedDevices.indexOf(data);
            if (idx == -1) {
                devices.remove(data);
            }
        }
        LedLog.logError("", "updateModel:" + devices.toString());

        adapter.setDevices(devices);
        updateEmptyView(false);
    }

    /**
     * Single-device updates are ignored; this screen reacts to onDevicesScanned instead.
     */
    @Override public void onDeviceUpdate(int type, DeviceModel device) {}

    public void startBleAdv(Context context) {
        // The state receiver is registered before the service starts, and stopBleAdv unregisters
        // it from onDestroy.
        LedClockAdvertiser.getInstance().registerStateReceiver(context);
        Intent i = new Intent(context, BleAdvService.class);
        context.startService(i);
    }

    @Override
    public void onDevicesScanned(List<DeviceModel> devices, boolean bScan) {
        LedLog.logError("Main", "onBatchScanResults:（" + bScan + ") " + (devices != null ? devices.size() : null));
        // The adapter is notified after every callback, even when the merge changed nothing.
        mergeScanResults(devices, bScan);
        adapter.notifyDataSetChanged();
    }

    public void stopBleAdv(Context context) {
        try {
            // Any exception from unregistering is printed and ignored, so onDestroy finishes.
            LedClockAdvertiser.getInstance().unregisterStateReceiver(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBackPress() {
        long currentTime = System.currentTimeMillis();

        // Exiting needs two presses within 2000 ms. A press at t=0 shows the toast and stores the
        // time, and a press at t=1500 exits. A press at t=2500 would only show the toast again.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(activityContext, getString(R.string.press_to_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            finish();
            System.exit(1);
        }
    }

    public void initBle() {
        LedClockAdvertiser.getInstance().initialize(activityContext.getApplicationContext(), new MainBleEventListener(this));
        // The listener key is the class's simple name, and onDestroy removes it with the same key.
        LedClockAdvertiser.getInstance().putListener(MainActivity.class.getSimpleName(), this);

        // 应用内启动广播服务
        startBleAdv(this);

        // The service has already been started above. These checks only decide whether scanning
        // starts: when Bluetooth is off or advertising is unsupported, an alert is shown and no
        // scan begins.
        if (!LedClockAdvertiser.getInstance().isBluetoothEnabled()) {
            showConfirmDialog(R.string.ALERT, R.string.alart_ble_unable);
            return;
        }
        if (!BleAdvertiser.isAdvertiserSupported()) {
            showConfirmDialog(R.string.ALERT, R.string.alart_not_support_ble_adv);
            return;
        }
        LedClockAdvertiser.getInstance().startScanDelayed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LedLog.logError("onActivityResult", "requestCode:" + requestCode + " resultCode:" + resultCode);
        // 1001 is the request code the add button uses, and 101 is the result code whose data
        // carries the added device under dev_result. A device without a MAC is ignored.
        if (requestCode == 1001 && 101 == resultCode) {
            DeviceModel device = (DeviceModel) data.getSerializableExtra("dev_result");
            if (device != null && !TextUtils.isEmpty(device.mac)) {
                refreshAfterAdd(device);
            }
        }
        // Every result is also forwarded, so a pending permission request can react to it.
        if (permissionRequest != null) {
            permissionRequest.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:

                // Without location permission, the add flow first asks for it through
                // MainLocationPermissionCallback. Otherwise the search screen opens with request
                // code 1001.
                if (AlertDialogHelper.isLocationPermissionMissing(activity)) {
                    checkLocationPermission(activity, new MainLocationPermissionCallback(this));
                } else {
                    Intent intent_add = new Intent(activityContext, SearchDeviceActivity.class);
                    intent_add.putExtra("request_msg", "Add");
                    startActivityForResult(intent_add, 1001);
                }

                break;
            case R.id.tv_app_user_privacy:

                openPrivacyPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupStatusBar();

        TextView v = findViewById(R.id.tv_app_version);
        v.setText("v" + AppUtils.getVersionName(this));
        activity = this;
        emptyLayout = findViewById(R.id.ll_empty);
        notEmptyLayout = findViewById(R.id.ll_notempty);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.tv_app_user_privacy).setOnClickListener(this);
        deviceList = findViewById(R.id.rv_device_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        deviceList.setLayoutManager(layoutManager);

        // 从数据库取设备集合
        DeviceRepository.getInstance().refreshDevices();
        List<DeviceModel> saved = DeviceRepository.getInstance().getDevices();
        devices.clear();
        if (saved != null && !saved.isEmpty()) {
            devices.addAll(saved);
        }
        // The adapter gets the shared devices list, which was filled from the repository just
        // above.
        adapter = new DeviceAdapter(activityContext, devices);
        adapter.setItemClickListener(new MainDeviceItemClickListener(this));
        deviceList.setAdapter(adapter);

        // 更新是否显示空视图
        updateEmptyView(devices.isEmpty());

        // Registered here and removed again in onDestroy.
        LedClockAdvertiser.getInstance().addPropertyListener(this);

        // Nothing BLE-related starts until the user agrees; the dialog's agree listener continues
        // the flow.
        if (!UserAgreementPrefs.isUserAgreed(this)) {
            showLoginDialog(this);
        } else {
            checkBleAndStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LedClockAdvertiser.getInstance().removePropertyListener(this);
        LedClockAdvertiser.getInstance().removeListener(MainActivity.class.getSimpleName());
        stopBleAdv(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts, so key repeats cannot trigger the
        // double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 100 is the storage request. Other codes go to the superclass and then to the pending
        // permission helper.
        if (requestCode == 100) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            } else {
                openPrivacyPage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (permissionRequest != null) {
                permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LedLog.logError("Main", "onStart");
        // Runs every time this screen comes back, dropping devices removed from the repository
        // while another screen was on top.
        refreshDeviceList();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // 广播状态
        int status = (Integer) evt.getNewValue();
        boolean bothResumed = isTopActivity(MainActivity.class, activityContext);
        // Status events are ignored unless this activity is on top.
        if (!bothResumed) {
            return;
        }
        LedLog.logError("", "Main Status::----->" + status);
        // 4005 stops scanning and shows the Bluetooth-unavailable alert, and 4006 restarts
        // scanning. Any other value is only logged.
        if (status == 4005) {
            LedClockAdvertiser.getInstance().stopScanDelayed();
            showConfirmDialog(R.string.ALERT, R.string.alart_ble_unable);
        } else if (status == 4006) {
            LedClockAdvertiser.getInstance().startScanDelayed();
        }
    }
}
