package app.bundles

import android.os.Bundle
import app.core.KeyValuePair
import app.util.CommonUtils

/** A bundle of the given keys and values (null values left out), as CommonUtils.toBundle makes it. */
fun bundleOf(vararg pairs: KeyValuePair<String, *>): Bundle = CommonUtils.toBundle(*pairs)
