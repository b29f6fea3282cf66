/*
 * Holds the favourites list for the UI and loads it from the Room database off the main thread.
 * getFavPoems starts a PoemAsyncTask that runs selectAll in the background and sets the result on
 * the shared MutableLiveData, so observers registered through getMutableLiveData receive it.
 * Nothing is loaded until getFavPoems is called, so the LiveData has no value before then.
 */
package com.taltevik.lovepoems.ctrls;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.taltevik.lovepoems.database.AppDatabase;
import com.taltevik.lovepoems.database.Favorites;

import java.util.List;

public class PoemsViewModel extends AndroidViewModel {

    private MutableLiveData<List<Favorites>> mutableLiveData = new MutableLiveData<>();
    private AppDatabase appDatabase;

    public PoemsViewModel(@NonNull Application application) {
        super(application);
        appDatabase = AppDatabase.getInstance(getApplication());
    }

    public MutableLiveData<List<Favorites>> getMutableLiveData() {
        return mutableLiveData;
    }

    public void getFavPoems() {
        new PoemAsyncTask(appDatabase, mutableLiveData).execute();
    }


    /**
     * Static, so it holds no implicit reference to the view model and works only with the database
     * and LiveData passed to it.
     */
    public static class PoemAsyncTask extends AsyncTask<Void, Void, List<Favorites>> {

        private AppDatabase appDatabase;
        private MutableLiveData mutableLiveData;

        public PoemAsyncTask(AppDatabase appDatabase, MutableLiveData mutableLiveData) {
            this.appDatabase = appDatabase;
            this.mutableLiveData = mutableLiveData;
        }

        @Override
        protected List<Favorites> doInBackground(Void... voids) {
            return appDatabase.favoritesDao().selectAll();
        }

        @Override
        protected void onPostExecute(List<Favorites> favorites) {
            super.onPostExecute(favorites);
            // setValue may be called here because onPostExecute runs on the main thread, whereas
            // doInBackground runs on a worker thread.
            mutableLiveData.setValue(favorites);
        }
    }
}
