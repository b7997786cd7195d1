package com.garritra

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appResourcesLoad() {
        assertEquals("Garritra", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
