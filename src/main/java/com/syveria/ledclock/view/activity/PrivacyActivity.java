/*
 * Adds no behavior of its own; everything comes from AbsPrivacyActivity.
 */
package com.syveria.ledclock.view.activity;

import com.syveria.userprivacy.AbsPrivacyActivity;

public class PrivacyActivity extends AbsPrivacyActivity {
}
