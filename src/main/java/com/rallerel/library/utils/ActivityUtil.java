package com.rallerel.library.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

/**
 * Keeps every registered activity in one static stack shared by all callers; the last one added is
 * treated as the top.
 */
public class ActivityUtil {
	/**the singular mode*/
	private static ActivityUtil mActUtil = null;
	/**will all of the Activity into the Stack*/
	private static Stack<FragmentActivity> mActivityStack = null;
	
	
	public static ActivityUtil getInstance() { 
		/*Singleton mode - lazy creation*/
		if (mActUtil == null) mActUtil = new ActivityUtil();
		return mActUtil;
	}
	
	
	/**the acitivity's number*/
	public static int getAcListSize() {
		 /*Stack<Activity> size*/
		return mActivityStack==null?0:mActivityStack.size();
	}
	
	
	/**
	 * The stack is created lazily on the first add, so size checks elsewhere return 0 until then.
	 */
	public void addActivity(FragmentActivity act) {
		if (mActivityStack == null) { mActivityStack = new Stack<FragmentActivity>(); }
		mActivityStack.add(act);
	}
	
	
	/**get top active*/
	public FragmentActivity getTopActivity() {
		FragmentActivity activity = null;
		if (getAcListSize() > 0) {
			activity = mActivityStack.lastElement();  
		}
		return activity;
	}
	
	
	/**kill top active*/
	public void killTopActivity() {
		if (getAcListSize() > 0) { killActivity(mActivityStack.lastElement()); }
	}
	public void killActivity(FragmentActivity act) {
		if (act != null) {
			if (getAcListSize() > 0) {
				mActivityStack.remove(act);
				act.finish();
			}
		}
	}
	
    
    /**kill activity where class is (c) */
	public void killActivity(Class<?> c) {
		if (c != null) {
			if (getAcListSize() > 0) {
				// iterate over a copy, killActivity removes from the stack
				for (FragmentActivity f: new ArrayList<FragmentActivity>(mActivityStack)) {
					// Matches the exact runtime class only, so subclasses of c are not killed.
					if (f.getClass().equals(c)) {
						killActivity(f);
					}
				}
			}
		}
	}
	
	
	/**kill all Activity outside of class(c) */
	public void killOntherActivity(Class<?> c ) {
		if (c != null) {
			if (getAcListSize() > 0) {
				// iterate over a copy, killActivity removes from the stack
				for (FragmentActivity f: new ArrayList<FragmentActivity>(mActivityStack)) {
					// Only an exact class match is kept, so subclasses of c are killed too.
					if (!f.getClass().equals(c)) { 
						killActivity(f); 
					}
				}
			}
		}
	}
	
	
	/**kill all Activity*/
	public void killAllActivity() {
		if (getAcListSize() > 0) {
			// The size is read once and finish() does not remove entries here, so indices stay
			// valid; the stack is emptied only after every entry is finished.
			for (int i=0,size=getAcListSize(); i<size; i++) {
				if (mActivityStack.get(i) != null) {
					mActivityStack.get(i).finish();
				}
			}
			mActivityStack.clear();
		}
	}
	
	
	/**kill all Activity outside of clt object*/
	public void killAllOntherActivity(FragmentActivity clt) {
		if (getAcListSize() > 0) {
			// clt is compared by identity; the finished activities then leave the stack.
			for (int i=0,size=getAcListSize(); i<size; i++) {
				if (mActivityStack.get(i) != null) {
					if (mActivityStack.get(i) != clt) {
						mActivityStack.get(i).finish();
					}
				}
			}
			mActivityStack.retainAll(Collections.singleton(clt));
		}
	}
	
	
	/**close the App*/
	public void AppExit(Context context) {
		try {
			// Activities are finished before the process is killed; any exception is swallowed.
			killAllActivity();
			ActivityManager activityMgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			int currentId = android.os.Process.myPid();
			android.os.Process.killProcess(currentId);
			System.exit(0);
		} catch (Exception e) { }
	}
}
