package journal.fraction.tunisia;

import anywheresoftware.b4a.BA;

/**
 * One HTTP request. _download hands it to httputils2service, which streams the body to a file and
 * then raises jobdone(job) on the target's module.
 */
public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _link = "";
public Object _tag = null;
public int _taskid = 0;
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
ba = _ba;
_jobname = _name;
this._target = _target;
_success = false;
_errormessage = "";
return "";
}
public String  _download(String _link) throws Exception{
this._link = _link;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",(Object)(this));
return "";
}
/**
 * Deletes the file that holds the downloaded body.
 */
public String  _release() throws Exception{
anywheresoftware.b4a.keywords.Common.File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
/**
 * Called by httputils2service when the request has ended. The event is raised on the target's
 * module, where a sub waiting for this job takes it first.
 */
public String  _complete(int _id) throws Exception{
_taskid = _id;
BA.ofModule(_target).raiseEventFromDifferentThread(this,null,0,"jobdone",true,new Object[]{this});
return "";
}
}
