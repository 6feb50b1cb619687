/*
 * Fetches the child categories of a given parent from ClassifyRepository and hands the list to a
 * ClassifyListView, running the request under the host activity's lifecycle so it stops once the
 * activity is destroyed.
 */
package com.syvevan.presenter;

import com.syvevan.manager.ClassifyRepository;
import com.syvevan.model.Classify;
import com.syvevan.model.HttpResult2;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.ClassifyListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

public class ClassifyPresenter extends BasePresenter<ClassifyListView, RxAppCompatActivity> {

    public ClassifyPresenter(ClassifyListView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Because of the DESTROY binding, no result reaches a view that is gone. Errors only reach
     * complete, which does nothing, so the view is told nothing when the request fails.
     */
    public void loadClassify(int parentId) {
        ClassifyRepository.getInstance().getClassify(parentId)
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult2<List<Classify>>>() {
                    @Override
                    public void success(HttpResult2<List<Classify>> result) {
                        view.showClassifyList(result.data);
                    }

                    @Override
                    public void complete(boolean hasError) {

                    }
                });
    }

}
