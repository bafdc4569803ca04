/*
 * Collects printer-discovery and print-job events from callbacks, keeps a map from each IP to that
 * printer's attributes, and passes each event on to the registered listeners. One fair semaphore
 * serializes access to the map, to the set of IPs changed since the last enumeration end, and to
 * listener dispatch. Print progress is the exception and goes through a single-thread executor
 * instead. onPrinterAttribute, onRemovePrinterAttribute and onRemovePrinter record changes;
 * onEndPrinterEnumeration then replays each changed IP to list listeners and clears the set.
 * sendMessage is the integer-encoded entry point: it resolves ids through the string table that
 * setDictionaryItems fills, then dispatches by function name.
 */
package net.norvavan.jmwp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ChangeNotificationManager implements NativeChangesListener {

	private static final String TAG = "jmwp";

	/**
	 * One permit makes this a mutual-exclusion lock, and fairness grants waiters in arrival order.
	 * It is not reentrant: a listener that calls a locked method of this manager on the same
	 * thread waits forever.
	 */
	protected Semaphore mutex = new Semaphore(1, true);

	/**
	 * Keyed by IP. An entry is created by the first attribute for that IP and dropped only by
	 * onRemovePrinter.
	 */
	protected Map<String, Properties> printers = new HashMap<String, Properties>();
	/**
	 * Holds the IPs touched since the last completed onEndPrinterEnumeration, including removed or
	 * never-seen ones.
	 */
	protected Set<String> changedPrinterIps = new HashSet<String>();

	protected ArrayList<PrinterAttributeChangesListener> printerAttributeChangesListener = new ArrayList<PrinterAttributeChangesListener>();
	protected List<PrinterListChangesListener> printerListChangesListener = new ArrayList<PrinterListChangesListener>();
	protected List<PrintProgressChangesListener> printProgressChangesListener = new ArrayList<PrintProgressChangesListener>();
	protected List<AllocateJobIdListener> allocateJobIdListener = new ArrayList<AllocateJobIdListener>();
	protected List<StartupInfoListener> startupInfoListener = new ArrayList<StartupInfoListener>();
	
	/**
	 * With one worker thread, progress callbacks run one at a time in the order they were queued,
	 * off the caller's thread.
	 */
	public ExecutorService executorService = Executors.newSingleThreadExecutor(); 

	/**
	 * Maps the integer ids used by sendMessage to strings.
	 */
	protected LangInteropStringTable langInteropStringTable = new LangInteropStringTable();

	public void registerPrintProgressChangesListener(
			PrintProgressChangesListener listener) {
		printProgressChangesListener.add(listener);
	}

	public void registerPrinterListChangesListener(
			PrinterListChangesListener listener) {
		printerListChangesListener.add(listener);
	}

	public void registerPrinterAttributeChangesListener(
			PrinterAttributeChangesListener listener) {
		printerAttributeChangesListener.add(listener);
	}

	public void registerOnAllocateJobIdListener(AllocateJobIdListener listener) {
		allocateJobIdListener.add(listener);
	}

	public void registerStartupInfoListener(StartupInfoListener listener) {
		startupInfoListener.add(listener);
	}

	/**
	 * Returns a snapshot of the printers known so far, as their attribute sets.
	 */
	public ArrayList<Properties> getPrinterList() {
		// The list is new, but it holds the same Properties objects as the map, so later attribute
		// events change them. Order follows the HashMap and is unspecified. An interrupted wait
		// returns an empty list.
		ArrayList<Properties> result = new ArrayList<Properties>();
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return result;
		}

		try {
			for (Map.Entry<String, Properties> ent : printers.entrySet()) {
				result.add(ent.getValue());
			}
		} finally {
			mutex.release();
		}

		return result;
	}


	public void onBootstrap() {
		String proxy = System.getProperty("http.proxyHost");
		if (proxy != null) {
			// Copies the JVM proxy settings into Client options. Each is passed only when its
			// system property is set, so host and port are handled independently.
			Client.getInstance().setOption("http_proxy_name", proxy);
		}
		proxy = System.getProperty("http.proxyPort");
		if (proxy != null) {
			Client.getInstance().setOption("http_proxy_port", proxy);
		}
	}

	public void onNewPrinterList() {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Here and in the other locked callbacks, an interrupted wait drops the event: no
			// listener is told and no state changes.
			return;
		}

		try {
			// Attribute listeners are notified before list listeners.
			for (PrinterAttributeChangesListener listener : printerAttributeChangesListener) {
				listener.onNewPrinterList();
			}

			for (PrinterListChangesListener listener : printerListChangesListener) {
				listener.onNewPrinterList();
			}

		} finally {
			mutex.release();
		}
	}

	public void onBeginPrinterChanges() {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}
		try {
			for (PrinterAttributeChangesListener listener : printerAttributeChangesListener) {
				listener.onBeginPrinterChanges();
			}
		} finally {
			mutex.release();
		}
	}

	public void onPrinterAttribute(String ip, String key, String value) {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}

		try {
			// Recording the IP makes onEndPrinterEnumeration report this printer to list
			// listeners.
			changedPrinterIps.add(ip);

			Properties printer;
			// The first attribute for an IP creates its entry; later ones overwrite values under
			// the same key.
			if (printers.containsKey(ip)) {
				printer = printers.get(ip);
			} else {
				printer = new Properties();
				printers.put(ip, printer);
			}

			printer.setProperty(key, value);

			for (PrinterAttributeChangesListener listener : printerAttributeChangesListener) {
				listener.onPrinterAttribute(ip, key, value);
			}
		} finally {
			mutex.release();
		}
	}

	public void onRemovePrinterAttribute(String ip, String key) {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}

		try {
			// The IP is marked even when unknown, and onEndPrinterEnumeration then reports it as
			// removed because it has no map entry.
			changedPrinterIps.add(ip);
			if (printers.containsKey(ip)) {
				printers.get(ip).remove(key);
			}

			for (PrinterAttributeChangesListener listener : printerAttributeChangesListener) {
				listener.onRemovePrinterAttribute(ip, key);
			}
		} finally {
			mutex.release();
		}
	}

	public void onRemovePrinter(String ip) {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}

		try {
			changedPrinterIps.add(ip);
			// List listeners hear of the removal now. Because the IP stays in changedPrinterIps
			// with no map entry, they also get onPrinterRemoved again at the end of enumeration.
			printers.remove(ip);

			for (PrinterAttributeChangesListener listener : printerAttributeChangesListener) {
				listener.onRemovePrinter(ip);
			}

			for (PrinterListChangesListener listener : printerListChangesListener) {
				listener.onPrinterRemoved(ip);
			}

		} finally {
			mutex.release();
		}
	}

	public void onEndPrinterEnumeration() {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}

		try {
			for (PrinterAttributeChangesListener listener : printerAttributeChangesListener) {
				listener.onEndPrinterEnumeration();
			}

			for (PrinterListChangesListener listener : printerListChangesListener) {
				// Each list listener gets its own begin call, then every changed IP: the current
				// attributes if the printer is still mapped, otherwise a removal.
				listener.onBeginPrinterListChanges();
				for (String ip : changedPrinterIps) {
					if (printers.containsKey(ip)) {
						listener.onPrinterChanged(ip, printers.get(ip));
					} else {
						listener.onPrinterRemoved(ip);
					}
				}
			}
			// The set is replaced only after all listeners have seen it, so each one gets the same
			// set. If the wait was interrupted, the set carries over to the next enumeration.
			changedPrinterIps = new HashSet<String>();
		} finally {
			mutex.release();
		}

		// This runs after the mutex is released, so these listeners can call getPrinterList
		// without blocking.
		for (PrinterListChangesListener listener : printerListChangesListener) {
			listener.onEndPrinterListEnumeration();
		}
	}

	// Progress is delivered to listeners on the single-thread executor.
	public void onPrintJobProgress(final String state,
			final int numerator, final int denominator,
			final String message, final String rawState,
			final String jobId, final String jobStatus) {
		
		// The mutex does not guard this; the parameters are final so the queued task can capture
		// them.
		executorService.execute(new Runnable() {
			public void run() {
				for (PrintProgressChangesListener listener : printProgressChangesListener) {
					listener.onPrintJobProgress(state, numerator, denominator,
							message, rawState, jobId, jobStatus);
				}
			}
		});
			
	}

	public void onAllocateJobId(String jobId, String token) {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}

		try {
			for (AllocateJobIdListener listener : allocateJobIdListener) {
				listener.onAllocateJobId(jobId, token);
			}
		} finally {
			mutex.release();
		}
	}

	public void onStartupInfo(String clientId, String sessionId) {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}

		try {
			for (StartupInfoListener listener : startupInfoListener) {
				listener.onStartupInfo(clientId, sessionId);
			}
		} finally {
			mutex.release();
		}
	}
	
	public void onEmit(String prefix, String json, String eventType, String eventKey) {
		try {
			mutex.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}

		try {
			// onEmit is delivered to the startup-info listeners, which have no separate list.
			for (StartupInfoListener listener : startupInfoListener) {
				listener.onEmit(prefix, json, eventType, eventKey);
			}
		} finally {
			mutex.release();
		}
	}

	public void setDictionaryItems(String items) {
		// sendMessage resolves its ids through the table this fills.
		langInteropStringTable.setDictionaryItems(items);
	}

	public boolean sendMessage(int functionName, int numberParams, int string1,
			int string2, int string3, int string4, int string5, int string6,
			int string7, int string8) {
		String fName;
		String s1 = "";
		String s2 = "";
		String s3 = "";
		String s4 = "";
		String s5 = "";

		// get the function name
		fName = langInteropStringTable.getString(functionName);

		// Any id that resolves to null ends the call with false before anything is dispatched.
		if (fName == null) {
			return false; // unexpected error
		} else {
			// check the params
			if (numberParams >= 1) {
				s1 = langInteropStringTable.getString(string1);
				if (s1 == null)
					return false;
			}
			if (numberParams >= 2) {
				s2 = langInteropStringTable.getString(string2);
				if (s2 == null)
					return false;
			}
			if (numberParams >= 3) {
				s3 = langInteropStringTable.getString(string3);
				if (s3 == null)
					return false;
			}
			if (numberParams >= 4) {
				s4 = langInteropStringTable.getString(string4);
				if (s4 == null)
					return false;
			}
			if (numberParams >= 5) {
				s5 = langInteropStringTable.getString(string5);
				if (s5 == null)
					return false;
			}
			if (numberParams >= 6) {
				if (langInteropStringTable.getString(string6) == null)
					return false;
			}
			if (numberParams >= 7) {
				if (langInteropStringTable.getString(string7) == null)
					return false;
			}
			if (numberParams >= 8) {
				if (langInteropStringTable.getString(string8) == null)
					return false;
			}

			// string6 and string7 carry raw numbers for the progress call
			if (fName.equals("onPrintJobProgress")) {
				// The count must be 5, so string6 and string7 are never resolved. For example,
				// numberParams 5, string6 3 and string7 10 call onPrintJobProgress(s1, 3, 10, s2,
				// s3, s4, s5), giving state s1, message s2, rawState s3, jobId s4 and jobStatus
				// s5.
				if (numberParams != 5) {
					return false;
				}
				onPrintJobProgress(s1, string6,
						string7, s2, s3, s4, s5);
				
			} else if (fName.equals("onPrinterAttribute")) {
				if (numberParams != 3) {
					return false;
				}
				onPrinterAttribute(s1, s2, s3);
			} else if (fName.equals("onRemovePrinter")) {
				if (numberParams != 1) {
					return false;
				}
				onRemovePrinter(s1);
			} else if (fName.equals("Halt_Mario")) {
				// Ends the JVM with string6 as the exit status, with no parameter-count check.
				System.exit(string6);
			} else {
				if (fName.equals("onAllocateJobId")) {
					if (numberParams != 2) {
						return false;
					}

					onAllocateJobId(s1, s2);
				} else if (fName.equals("onStartupInfo")) {
					if (numberParams != 2) {
						return false;
					}

					onStartupInfo(s1, s2);
				} else if (fName.equals("onEmit")) {
					if (numberParams != 4) {
						return false;
					}

					onEmit(s1, s2, s3, s4);
				} else {
					// An unknown function name returns false.
					return false;
				}
			}
		}
		// Reaching here means a call was dispatched; an event dropped on an interrupted wait still
		// returns true.
		return true;
	}

}
