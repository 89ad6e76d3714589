/*
 * Share-result screen inheriting all behaviour from the Weibo SDK's ShareResultActivity.
 */
package com.brilero.punkhoo;

import com.sina.weibo.sdk.share.ShareResultActivity;

public class WBShareActivity extends ShareResultActivity {
    
}
