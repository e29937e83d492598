package com.syveria.ledclock.view;

import clock.data.DeviceRepository;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.syveria.ledclock.adv.BleAdvertiser;
import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.callback.DeviceCallback;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.adapter.DeviceAdapter2;
import com.syveria.ledclock.view.base.BaseActivity;
import com.syveria.maxledclock.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scan screen that lists nearby clocks and returns the chosen one to the caller. Each change to
 * foundDevices is followed by notifyDataSetChanged so the list view matches it.
 */
public class SearchDeviceActivity extends BaseActivity
  implements View.OnClickListener, DeviceCallback<DeviceModel, BluetoothDevice>, PropertyChangeListener
{
  private DeviceAdapter2 deviceAdapter;
  private ListView deviceListView;
  private List<DeviceModel> filterDevices = new ArrayList();
  List<DeviceModel> foundDevices = new ArrayList();
  AtomicInteger batchScanCount = new AtomicInteger(0);

  private boolean isFiltered(BluetoothDevice paramBluetoothDevice) {
	  // With no saved devices, nothing is filtered and every scan result is shown.
	  if ((this.filterDevices != null) && (!this.filterDevices.isEmpty())) {
			  Iterator<DeviceModel> localIterator = this.filterDevices.iterator();

			  do
			  {
				  if (!localIterator.hasNext())
					  return false;
			  } while (!((DeviceModel)localIterator.next()).mac.equals(paramBluetoothDevice.getAddress()));
			  return true;
	  }
	  return false;
  }

  /**
   * Only RSSI is compared. An unchanged RSSI means the entry and the list are left as they are.
   */
  private boolean isRssiChanged(DeviceModel paramDeviceModel1, DeviceModel paramDeviceModel2)
  {
    return paramDeviceModel1.getRssi() != paramDeviceModel2.getRssi();
  }

  /**
   * The result code is always 101. The device extra is null when the user leaves with Back.
   */
  void returnResult(DeviceModel paramDeviceModel) {
    Intent localIntent = new Intent();
    localIntent.putExtra("dev_result", paramDeviceModel);
    setResult(101, localIntent);
    finish();
  }

  /**
   * Merge only: a match (by equals) is replaced with the fresh entry, unknown devices are
   * appended, and nothing is removed. An empty batch changes nothing.
   */
  private void mergeDevices(List<DeviceModel> paramList){
      if (!paramList.isEmpty()) {
              for (int i = 0; i < paramList.size(); i++) {
                      DeviceModel localDeviceModel1 = (DeviceModel)paramList.get(i);
                      int j = this.foundDevices.indexOf(localDeviceModel1);
                      LedLog.logError("", i + "  -->  " + localDeviceModel1.toString());
                      if (j != -1) {
                              DeviceModel localDeviceModel2 = (DeviceModel)paramList.get(i);
                              this.foundDevices.set(j, localDeviceModel2);
                      }else {
                              this.foundDevices.add(localDeviceModel1);
                      }
              }
      }
  }

  /**
   * With paramBoolean true, known entries absent from the batch are dropped, and an empty batch
   * clears the list. Entries that appear only in the batch are not added here.
   */
  private void syncDevices(List<DeviceModel> paramList, boolean paramBoolean)
  {
    if (!paramList.isEmpty()) {
      // Walks from the end so that remove(i) never shifts an entry not yet visited.
      for (int i = -1 + this.foundDevices.size(); i >= 0; i--) {
        DeviceModel localDeviceModel1 = (DeviceModel)this.foundDevices.get(i);
        int j = paramList.indexOf(localDeviceModel1);
        LedLog.logError("", i + "  -->  " + localDeviceModel1.toString());
        if (j != -1) {
          DeviceModel localDeviceModel2 = (DeviceModel)paramList.get(j);
          this.foundDevices.set(i, localDeviceModel2);
        } else if (paramBoolean) {
          this.foundDevices.remove(i);
        }
      }
    } else if (paramBoolean) {
      this.foundDevices.clear();
    }
  }

  /**
   * Checks run in this order: Bluetooth enabled, then advertising supported. Each failure shows
   * its alert and does not scan.
   */
  private void startScan()
  {
    if (!LedClockAdvertiser.getInstance().isBluetoothEnabled()) {
      showConfirmDialog(R.string.ALERT, R.string.alart_ble_unable);
      return;
    }
    LedClockAdvertiser.getInstance();
    if (!BleAdvertiser.isAdvertiserSupported()) {
      showConfirmDialog(R.string.ALERT, R.string.alart_not_support_ble_adv);
      return;
    }
    // Any current connection is dropped, and this activity is registered for results before the
    // scan starts.
    LedClockAdvertiser.getInstance().disconnect();
    LedClockAdvertiser.getInstance().setScanCallback((DeviceCallback) this);
    LedClockAdvertiser.getInstance().startScanDelayed();
  }

  /**
   * Matches by MAC address, while mergeDevices and syncDevices match with equals.
   */
  protected int indexOfDevice(DeviceModel paramDeviceModel) {
      if ((this.foundDevices != null) && (!this.foundDevices.isEmpty())) {
              for (int i = 0; i < this.foundDevices.size(); i++) {
                        if (((DeviceModel)this.foundDevices.get(i)).mac.equals(paramDeviceModel.getMac())) {
                                  return i;
                      }
              }
      }
    return -1;
  }

  @Override
  public void onResult(DeviceModel paramDeviceModel, BluetoothDevice paramBluetoothDevice)
  {
      // Devices the repository already holds are never listed.
      if (isFiltered(paramBluetoothDevice)) {
              return;
      }
      int i = indexOfDevice(paramDeviceModel);
      LedLog.logError("Scan", "onCompleted Dev:" + paramDeviceModel.getMac());
      if (i != -1)
      {
              DeviceModel localDeviceModel = (DeviceModel)this.foundDevices.get(i);
         // A repeat report with the same RSSI returns early, so the adapter is not notified.
         if (!isRssiChanged(localDeviceModel, paramDeviceModel))
                return;
         else
              this.foundDevices.set(i, paramDeviceModel);
      }else{
              this.foundDevices.add(paramDeviceModel);
      }
      this.deviceAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDevicesFound(List<DeviceModel> paramList)
  {
    LedLog.logError("Scan", "onBatchScanResults:" + (paramList != null ? Integer.valueOf(paramList.size()) : "empty."));
    if ((this.filterDevices != null) && (!this.filterDevices.isEmpty())) {
      // removeAll matches with DeviceModel.equals, not with the MAC check used by isFiltered.
      paramList.removeAll(this.filterDevices);
    }
    // every third batch only merges; otherwise devices missing from the batch are dropped
    if (this.batchScanCount.getAndIncrement() == 2) {
      // getAndIncrement has already left 3. Resetting to 0 gives the cycle sync, sync, merge
      // (counts 0, 1, 2).
      this.batchScanCount.set(0);
      mergeDevices(paramList);
    } else {
      syncDevices(paramList, true);
    }
    this.deviceAdapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
	  switch (v.getId()) {
		case (R.id.btn_back):
		case (R.id.ll_back):
			finish();
			break;
		default:
			break;
	  }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_search);
    setupStatusBar();
    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.ll_back).setOnClickListener(this);
    this.deviceListView = ((ListView)findViewById(R.id.lv_new_devices));
    // The adapter is built on foundDevices, the same list the scan callbacks change.
    this.deviceAdapter = new DeviceAdapter2(this.activityContext, this.foundDevices);
    this.deviceListView.setAdapter(this.deviceAdapter);
    LedClockAdvertiser.getInstance().addPropertyListener((PropertyChangeListener)this);
    this.deviceListView.setOnItemClickListener(new SearchDeviceItemClickListener(this));
    // The filter list is loaded before startScan, so the earliest results are already filtered.
    this.filterDevices = DeviceRepository.getInstance().getDevices();
    startScan();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Unregisters both hooks so that scan results and status events no longer reach a finished
    // activity.
    LedClockAdvertiser.getInstance().removePropertyListener((PropertyChangeListener) this);
    LedClockAdvertiser.getInstance().setScanCallback((DeviceCallback)null);
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt) {
    case KeyEvent.KEYCODE_HOME:
      LedLog.logInfo("", "onKeyDown: keyCode -- " + paramInt + " KeyEvent.KEYCODE_HOME");
      break;
    case KeyEvent.KEYCODE_BACK:
      LedLog.logInfo("", "onKeyDown: keyCode -- " + paramInt + " KeyEvent.KEYCODE_BACK");
      // Back reports a null selection with code 101 through returnResult. It then returns false
      // without calling super.
      returnResult(null);
      return false;
    case KeyEvent.KEYCODE_MENU:
      LedLog.logInfo("", "onKeyDown: keyCode -- " + paramInt + " KeyEvent.KEYCODE_MENU");
      break;
    case KeyEvent.KEYCODE_APP_SWITCH:
      LedLog.logInfo("", "onKeyDown: keyCode -- " + paramInt + " KeyEvent.KEYCODE_APP_SWITCH");
    }
      return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public void propertyChange(PropertyChangeEvent paramPropertyChangeEvent)
  {
    // Expects an Integer new value. The cast happens before the top-activity check, so it applies
    // to every event.
    int i = ((Integer)paramPropertyChangeEvent.getNewValue()).intValue();
    if (!BaseActivity.isTopActivity(SearchDeviceActivity.class, this.activityContext)) {
      return;
    }
    LedLog.logError("", "SearchDeviceActivity Status::----->" + i);
    // 4005 shows the same alert as a disabled adapter, and 4006 restarts the scan. Other codes are
    // only logged.
    if (i == 4005) {
      showConfirmDialog(R.string.ALERT, R.string.alart_ble_unable);
    } else if (i == 4006) {
      startScan();
    }
  }
}
