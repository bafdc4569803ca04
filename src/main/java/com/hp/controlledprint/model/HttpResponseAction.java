package com.hp.controlledprint.model;

import java.util.concurrent.Callable;

/**
 * This object represents a simple Action to be executed on the result of the
 * http response.
 */
public class HttpResponseAction<E> {

	/**
	 * Exact status and range are alternatives. Each constructor sets one and leaves the other
	 * null.
	 */
	private Integer status;
	private Callable<E> procedure;
	private Range range;

	/**
	 * Constructor of a new HttpResponseAction.
	 */
	public HttpResponseAction(Integer status, Callable<E> procedure) {

		this.status = status;
		this.procedure = procedure;
	}

	/**
	 * overload constructor for a new HttpResponseAction.
	 */
	public HttpResponseAction(Range range, Callable<E> procedure) {

		this.procedure = procedure;
		this.range = range;
	}

	/**
	 * This method execute the logic associated to the response.
	 *
	 * @param status status result
	 * @return a new value of the procedure if exist, otherwise null
	 */
	public E performAction(int status)
			throws Exception {

		E result = null;

		// An exact status match is tried first, then the inclusive range; for example, a range of
		// 200..299 runs for 204. The result is null when neither matches or procedure is null.
		// Exceptions from the procedure propagate to the caller.
		if ((this.status != null) && (this.status.intValue() == status)) {

			if (procedure != null) {

				result = procedure.call();
			}
		} else if (isOnInterval(status)) {

			if (procedure != null) {

				result = procedure.call();
			}
		}

		return result;
	}

	private boolean isOnInterval(int status) {

		return range != null &&
				status >= range.getMin() &&
				status <= range.getMax();
	}
}
