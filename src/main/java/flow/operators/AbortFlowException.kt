package flow.operators

import java.util.concurrent.CancellationException

/**
 * Thrown by a collector to stop its upstream early; owner tells which collector threw it, so only
 * the flow that owns that collector catches it.
 */
class AbortFlowException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
