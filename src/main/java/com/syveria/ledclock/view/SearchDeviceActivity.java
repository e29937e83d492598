/*
 * Scan screen that lists nearby clocks not already saved, keeps that list current from single and
 * batched scan results, and returns the tapped device to its caller. onCreate binds an adapter to
 * foundDevices, loads the saved devices as a filter and starts scanning; results then edit
 * foundDevices in place and refresh the adapter. Advertiser status events can show an alert or
 * restart the scan while this screen is on top. The back key, or a successful connect through the
 * item listener, ends the screen with result code 101.
 */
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
import com.syveria.ledclock.view.adapter.NewDeviceAdapter;
import com.syveria.ledclock.view.base.BaseActivity;
import com.syveria.maxledclock.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchDeviceActivity extends BaseActivity
  implements View.OnClickListener, DeviceCallback<DeviceModel, BluetoothDevice>, PropertyChangeListener
{
  private NewDeviceAdapter deviceAdapter;
  private ListView deviceListView;
  /**
   * Devices already held by the repository, loaded in onCreate; scan results that match them are
   * dropped.
   */
  private List<DeviceModel> filterDevices = new ArrayList<>();
  /**
   * Backing list of the adapter, edited in place rather than replaced, so notifyDataSetChanged
   * shows each change.
   */
  List<DeviceModel> foundDevices = new ArrayList<>();
  /**
   * Counts batches so that every third one merges instead of syncing; see onDevicesFound.
   */
  AtomicInteger batchScanCount = new AtomicInteger(0);

  private boolean isFiltered(BluetoothDevice bluetoothDevice) {
	  if ((this.filterDevices != null) && (!this.filterDevices.isEmpty())) {
			  Iterator<DeviceModel> iterator = this.filterDevices.iterator();

			  // Walks the filter until a mac equals the scanned address: true on the first match,
			  // false once the iterator runs out.
			  do
			  {
				  if (!iterator.hasNext())
					  return false;
			  } while (!iterator.next().mac.equals(bluetoothDevice.getAddress()));
			  return true;
	  }
	  return false;
  }

  private boolean isRssiChanged(DeviceModel oldDevice, DeviceModel newDevice)
  {
    return oldDevice.getRssi() != newDevice.getRssi();
  }

  /**
   * Hands the device back under the key dev_result with result code 101 and closes; the back key
   * passes null.
   */
  void returnResult(DeviceModel device) {
    Intent intent = new Intent();
    intent.putExtra("dev_result", device);
    setResult(101, intent);
    finish();
  }

  private void mergeDevices(List<DeviceModel> devices){
      if (!devices.isEmpty()) {
              for (int i = 0; i < devices.size(); i++) {
                      DeviceModel device = devices.get(i);
                      // Matches through DeviceModel.equals, so a known entry is replaced in place
                      // and an unknown one appended; nothing is removed here.
                      int j = this.foundDevices.indexOf(device);
                      LedLog.logError("", i + "  -->  " + device.toString());
                      if (j != -1) {
                              this.foundDevices.set(j, devices.get(i));
                      }else {
                              this.foundDevices.add(device);
                      }
              }
      }
  }

  /**
   * With dropMissing true, known entries absent from the batch are dropped, and an empty batch
   * clears the list. Entries that appear only in the batch are not added here.
   */
  private void syncDevices(List<DeviceModel> devices, boolean dropMissing)
  {
    if (!devices.isEmpty()) {
      // Walks from the end so removing index i does not shift entries still to be visited.
      for (int i = this.foundDevices.size() - 1; i >= 0; i--) {
        DeviceModel device = this.foundDevices.get(i);
        int j = devices.indexOf(device);
        LedLog.logError("", i + "  -->  " + device.toString());
        if (j != -1) {
          this.foundDevices.set(i, devices.get(j));
        } else if (dropMissing) {
          this.foundDevices.remove(i);
        }
      }
    } else if (dropMissing) {
      this.foundDevices.clear();
    }
  }

  private void startScan()
  {
    // Each failed check shows an alert and returns before any scan; Bluetooth being off is checked
    // before advertiser support.
    if (!LedClockAdvertiser.getInstance().isBluetoothEnabled()) {
      showConfirmDialog(R.string.ALERT, R.string.alart_ble_unable);
      return;
    }
    if (!BleAdvertiser.isAdvertiserSupported()) {
      showConfirmDialog(R.string.ALERT, R.string.alart_not_support_ble_adv);
      return;
    }
    // The scan callback is registered before the delayed scan starts, so its results come back to
    // onResult and onDevicesFound.
    LedClockAdvertiser.getInstance().disconnect();
    LedClockAdvertiser.getInstance().setScanCallback(this);
    LedClockAdvertiser.getInstance().startScanDelayed();
  }

  protected int indexOfDevice(DeviceModel device) {
      if ((this.foundDevices != null) && (!this.foundDevices.isEmpty())) {
              for (int i = 0; i < this.foundDevices.size(); i++) {
                        // Matches by mac only, so a fresh result for the same clock finds its old
                        // entry even if other fields differ.
                        if (this.foundDevices.get(i).mac.equals(device.getMac())) {
                                  return i;
                      }
              }
      }
    return -1;
  }

  @Override
  public void onResult(DeviceModel device, BluetoothDevice bluetoothDevice)
  {
      // Saved devices are ignored. A known mac is replaced only when its RSSI changed, and an
      // unchanged one returns before the adapter refresh; an unknown mac is appended.
      if (isFiltered(bluetoothDevice)) {
              return;
      }
      int i = indexOfDevice(device);
      LedLog.logError("Scan", "onCompleted Dev:" + device.getMac());
      if (i != -1)
      {
              DeviceModel known = this.foundDevices.get(i);
         if (!isRssiChanged(known, device))
                return;
         else
              this.foundDevices.set(i, device);
      }else{
              this.foundDevices.add(device);
      }
      this.deviceAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDevicesFound(List<DeviceModel> devices)
  {
    LedLog.logError("Scan", "onBatchScanResults:" + (devices != null ? devices.size() : "empty."));
    if ((this.filterDevices != null) && (!this.filterDevices.isEmpty())) {
      // Removes saved devices from the incoming list itself, matching through DeviceModel.equals.
      devices.removeAll(this.filterDevices);
    }
    // every third batch only merges; otherwise devices missing from the batch are dropped
    if (this.batchScanCount.getAndIncrement() == 2) {
      // With the counter starting at 0, batches one and two sync as it moves to 1 and 2; batch
      // three reads 2, resets it to 0 and merges, and the cycle repeats.
      this.batchScanCount.set(0);
      mergeDevices(devices);
    } else {
      syncDevices(devices, true);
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
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    setupStatusBar();
    // Both back controls finish without setting a result, unlike the back key, which returns a
    // null result.
    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.ll_back).setOnClickListener(this);
    this.deviceListView = findViewById(R.id.lv_new_devices);
    // The adapter shares foundDevices, so later edits to that list appear on notifyDataSetChanged.
    this.deviceAdapter = new NewDeviceAdapter(this.activityContext, this.foundDevices);
    this.deviceListView.setAdapter(this.deviceAdapter);
    LedClockAdvertiser.getInstance().addPropertyListener(this);
    this.deviceListView.setOnItemClickListener(new SearchDeviceItemClickListener(this));
    // The filter is loaded before startScan so the first results are already filtered.
    this.filterDevices = DeviceRepository.getInstance().getDevices();
    startScan();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Unregistering both hooks stops advertiser events and scan results from reaching this
    // finished screen.
    LedClockAdvertiser.getInstance().removePropertyListener(this);
    LedClockAdvertiser.getInstance().setScanCallback(null);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode) {
    case KeyEvent.KEYCODE_HOME:
      LedLog.logInfo("", "onKeyDown: keyCode -- " + keyCode + " KeyEvent.KEYCODE_HOME");
      break;
    case KeyEvent.KEYCODE_BACK:
      LedLog.logInfo("", "onKeyDown: keyCode -- " + keyCode + " KeyEvent.KEYCODE_BACK");
      // Back sets a null result and finishes here, and returning false skips the default back
      // handling.
      returnResult(null);
      return false;
    case KeyEvent.KEYCODE_MENU:
      LedLog.logInfo("", "onKeyDown: keyCode -- " + keyCode + " KeyEvent.KEYCODE_MENU");
      break;
    case KeyEvent.KEYCODE_APP_SWITCH:
      LedLog.logInfo("", "onKeyDown: keyCode -- " + keyCode + " KeyEvent.KEYCODE_APP_SWITCH");
    }
      return super.onKeyDown(keyCode, event);
  }

  @Override
  public void propertyChange(PropertyChangeEvent event)
  {
    // The new value must be an Integer; the cast runs before the top-activity check.
    int i = (Integer) event.getNewValue();
    if (!BaseActivity.isTopActivity(SearchDeviceActivity.class, this.activityContext)) {
      return;
    }
    LedLog.logError("", "SearchDeviceActivity Status::----->" + i);
    // 4005 shows the same alert as a disabled adapter in startScan, and 4006 runs every startScan
    // check again before scanning.
    if (i == 4005) {
      showConfirmDialog(R.string.ALERT, R.string.alart_ble_unable);
    } else if (i == 4006) {
      startScan();
    }
  }
}
