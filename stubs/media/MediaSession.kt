// Stand-in for media.MediaSession, a library class whose real name is not known: only the two
// suspend members that MediaHandleContinuation and MediaFinishContinuation re-enter; neither does
// anything.
package media

open class MediaSession {
    open suspend fun handle(input: Any?): Any? = input

    open suspend fun finish() {}
}
