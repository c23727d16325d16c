/*
 * Presents the inclusive integer range start to end as items: start 3 and end 7 give size 5, and
 * getItem(2) returns 5. A read outside that size returns 0.
 */
package app.list;

public class RangeItemSource implements ItemSource {
    public int start;
    public int end;
    public RangeItemSource(int start, int end) {
        this.start=start;
        this.end=end;
    }

    @Override
    public int size() {
        return end-start+1;
    }

    @Override
    public Object getItem(int index) {
        if(index>=0&&index<size())
            return start+index;
        return 0;
    }

    @Override
    public int indexOf(Object item){
        try{
            // A non-Integer or null item fails the cast and gives -1. An Integer is not checked
            // against the range, so 10 with start 3 gives 7.
            int i=(Integer)item;
            return  i-start;
        }
        catch (Exception ex){
        }
        return -1;
    }
}
