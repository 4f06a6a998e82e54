/*
 * Suspended state of UploadWorker.doWork. Its fields hold the repository, a session, a pending set
 * with its iterator, the current item and an index for doWork to use between suspensions. Each
 * resume stores the value and sets label's sign bit, then re-enters doWork with itself.
 */
package app.destination.gdrive;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import app.meeting.recording.RecordingRepository;

import ru.itrecorder.meetingcapture.upload.UploadWorker;

public final class UploadWorkerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RecordingRepository repository;
    public Object session;
    public Set pending;
    public Iterator iterator;
    public Object current;
    public Serializable item;
    public int index;
    public Object result;
    public int label;
    public final UploadWorker worker;

    public UploadWorkerContinuation(UploadWorker uploadWorker, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.worker = uploadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
