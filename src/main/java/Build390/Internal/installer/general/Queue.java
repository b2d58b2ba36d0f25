/*
 * Blocking first-in first-out queue of objects, guarded by the instance lock. put appends an
 * element and wakes one waiting pull. pull blocks while the queue is empty; once stop has been
 * called, it drains the remaining elements and then returns null. get and peek read the head
 * without waiting.
 */
package Build390.Internal.installer.general;

import java.util.Vector;

public class Queue
{
    private Vector  vector = new Vector();
    /**
     * stop sets this and nothing clears it, so every later pull on an empty queue returns null.
     */
    private boolean stopWaiting = false;
    private boolean waiting = false;
    
    public synchronized void put(Object o)
    {   
        vector.addElement(o);
        notify();
    }
    
    public synchronized void stop()
    {
        stopWaiting = true;
        // Notifies only when pull has marked itself waiting.
        if(waiting)
            notify();
    }
    
    /**
     * Blocks until an element is present. Returns null once stop has been called and the queue is
     * empty. An interrupt is swallowed and the wait resumes.
     */
    public synchronized Object pull()
    {
       
            while(isEmpty())
            {
                if(stopWaiting)
                {
                    return null;
                }
                
                try
                {
                    waiting = true;
                    wait();
                }
                
                catch (InterruptedException e)
                {
                }
                waiting = false;
            }
            return get();
    }
    
    
    
    public synchronized Object get()
    {
        Object o = peek();
        if(o != null)
            vector.removeElementAt(0);
        return o;   
    }
    
    
    public Object peek()
    {
        if(isEmpty())
            return null;
         return vector.elementAt(0);
    }
    
    public boolean isEmpty()
    {     
            return vector.isEmpty();
    }
    
    public int size()
    {
        return vector.size();
    }
}
