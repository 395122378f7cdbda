package com.xiaomi.tinygame.base.upload

import android.app.Application
import com.xiaomi.tinygame.proto.account.AuthUploadFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An upload of a file that isn't there fails at once, naming the path, before any auth request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileUploadTest {

    @Test
    fun missingFileFailsWithItsPath() {
        val failures = mutableListOf<Pair<String?, String?>>()
        val path = "/no/such/dir/avatar.png"
        FileUpload.upload(1L, path, AuthUploadFile.AuthType.HEAD, object : UploadCallback {
            override fun onUploadSuccess(taskId: String?, link: String?) {
                throw AssertionError("no upload expected")
            }

            override fun onUploadFailure(taskId: String?, errorMessage: String?) {
                failures.add(taskId to errorMessage)
            }
        })
        assertEquals(listOf<Pair<String?, String?>>("" to path), failures)
    }
}
