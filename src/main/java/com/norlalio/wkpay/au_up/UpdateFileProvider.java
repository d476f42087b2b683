/*
 * Empty FileProvider subclass; all of its behaviour comes from the support-library FileProvider.
 */
package com.norlalio.wkpay.au_up;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
