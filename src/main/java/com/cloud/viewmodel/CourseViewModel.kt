/*
 * Holds the state of the course screens: completion flags for the joystick and key-mapping
 * courses, the current lesson as observable LiveData starting at 0, and whether joystick mode is
 * on.
 */
package com.cloud.viewmodel

import androidx.lifecycle.MutableLiveData

class CourseViewModel : BaseViewModel() {

    companion object {
        /**
         * Mode codes 1 and 2 name the joystick and key-mapping courses.
         */
        const val MODE_JOYSTICK = 1
        const val MODE_KEYMAP = 2
    }


    /**
     * 摇杆课程是否已完成
     */
    var mJoystickHasFinish = false
    /**
     * 键位课程是否已完成
     */
    var mRemoteControlHasFinish = false

    /**
     * 当前已学到第几节课
     */
    var mCurLesson = MutableLiveData(0)

    var mJoystickModeEnable = true

}
